package com.pellador.modi.hillclimb.racing;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads named collision shapes from an XML asset and builds Box2D bodies from them. Each body
 * element holds polygon elements, one fixture each, with their density, friction, restitution,
 * collision filter and points "x,y x,y ..." in pixels of the image, origin top-left, y down.
 */
public class PhysicsEditorShapeLibrary {

	public static final String TAG = "PhysicsEditorShapeLibrary";

	private final HashMap<String, ArrayList<FixtureDef>> fixtureDefs = new HashMap<>();
	private final HashMap<String, ArrayList<float[]>> polygons = new HashMap<>();

	/**
	 * A file that cannot be read or parsed is only logged; the bodies read so far stay usable.
	 */
	public void open(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			String name = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if (parser.getName().equals("body")) {
					name = parser.getAttributeValue(null, "name");
					fixtureDefs.put(name, new ArrayList<FixtureDef>());
					polygons.put(name, new ArrayList<float[]>());
				} else if (parser.getName().equals("polygon")) {
					FixtureDef fixtureDef = new FixtureDef();
					fixtureDef.density = Float.parseFloat(parser.getAttributeValue(null, "density"));
					fixtureDef.friction = Float.parseFloat(parser.getAttributeValue(null, "friction"));
					fixtureDef.restitution = Float.parseFloat(parser.getAttributeValue(null, "restitution"));
					fixtureDef.filter.categoryBits = Short.parseShort(parser.getAttributeValue(null, "category"));
					fixtureDef.filter.maskBits = Short.parseShort(parser.getAttributeValue(null, "mask"));
					fixtureDef.filter.groupIndex = Short.parseShort(parser.getAttributeValue(null, "group"));

					String[] points = parser.getAttributeValue(null, "points").trim().split("[\\s,]+");
					float[] vertices = new float[points.length];
					for (int i = 0; i < points.length; i++) {
						vertices[i] = Float.parseFloat(points[i]);
					}
					fixtureDefs.get(name).add(fixtureDef);
					polygons.get(name).add(vertices);
				}
			}
			in.close();
			Log.i(TAG, "Shapes read : " + fixtureDefs.keySet());
		} catch (Exception e) {
			Log.e(TAG, "Error in reading " + assetPath + " : " + e.getMessage());
		}
	}

	/**
	 * Returns a dynamic body at the shape's centre. Points are taken from the shape's top-left
	 * frame to its centre and scaled with the shape, at 32 px per metre. Listed clockwise on the
	 * y-down screen, they are counter-clockwise for Box2D.
	 */
	public Body createBody(String name, IAreaShape shape, PhysicsWorld physicsWorld) {
		final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float halfWidth = shape.getWidth() / 2;
		float halfHeight = shape.getHeight() / 2;

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set((shape.getX() + halfWidth) / ratio, (shape.getY() + halfHeight) / ratio);
		Body body = physicsWorld.createBody(bodyDef);

		ArrayList<FixtureDef> defs = fixtureDefs.get(name);
		for (int p = 0; p < defs.size(); p++) {
			float[] points = polygons.get(name).get(p);
			Vector2[] vertices = new Vector2[points.length / 2];
			for (int i = 0; i < vertices.length; i++) {
				vertices[i] = new Vector2((points[2 * i] - halfWidth) * shape.getScaleX() / ratio, (points[2 * i + 1] - halfHeight) * shape.getScaleY() / ratio);
			}
			PolygonShape polygon = new PolygonShape();
			polygon.set(vertices);
			FixtureDef fixtureDef = defs.get(p);
			fixtureDef.shape = polygon;
			body.createFixture(fixtureDef);
			polygon.dispose();
		}
		return body;
	}
}
