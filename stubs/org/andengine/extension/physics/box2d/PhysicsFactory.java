// Stand-in for AndEngine's Box2D extension: builds gdx-box2d fixture defs and bodies from shapes.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

/**
 * Each body is placed at its shape's centre, in metres at 32 px per metre, and gets one fixture.
 */
public class PhysicsFactory {

	/**
	 * The order is density, friction, restitution, as the game's fixture comments read them.
	 */
	public static FixtureDef createFixtureDef(final float pDensity, final float pFriction, final float pRestitution, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		// Unlike AndEngine, whose createFixtureDef takes elasticity second and friction third,
		// this stub reads the second argument as friction and the third as restitution, so calls
		// written for the library's order would have those two values swapped here.
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.friction = pFriction;
		fixtureDef.restitution = pRestitution;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	public static Body createBoxBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pAreaShape.getWidthScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pAreaShape.getHeightScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, box);
	}

	/**
	 * The radius is half the scaled width.
	 */
	public static Body createCircleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pAreaShape.getWidthScaled() / 2 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pPhysicsWorld, pAreaShape, pBodyType, pFixtureDef, circle);
	}

	/**
	 * A static edge between the line's ends, on a body at the line's middle.
	 */
	public static Body createLineBody(final PhysicsWorld pPhysicsWorld, final Line pLine, final FixtureDef pFixtureDef) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float centerX = (pLine.getX() + pLine.getX2()) / 2;
		final float centerY = (pLine.getY() + pLine.getY2()) / 2;

		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(centerX / ratio, centerY / ratio);
		final Body body = pPhysicsWorld.createBody(bodyDef);

		final EdgeShape edge = new EdgeShape();
		edge.set((pLine.getX() - centerX) / ratio, (pLine.getY() - centerY) / ratio, (pLine.getX2() - centerX) / ratio, (pLine.getY2() - centerY) / ratio);
		pFixtureDef.shape = edge;
		body.createFixture(pFixtureDef);
		edge.dispose();
		return body;
	}

	private static Body createBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pAreaShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef, final Shape pShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pAreaShape.getX() + pAreaShape.getWidth() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, (pAreaShape.getY() + pAreaShape.getHeight() / 2) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		bodyDef.angle = MathUtils.degreesToRadians * pAreaShape.getRotation();
		final Body body = pPhysicsWorld.createBody(bodyDef);

		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}
