// Stand-in for AndEngine's IParticleInitializer (no particles are simulated).
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
