// Stand-in for AndEngine GLES2, written from this project's callers (nothing recalled from the engine's source): an entity with a shape.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;

public interface IShape extends IEntity {
}
