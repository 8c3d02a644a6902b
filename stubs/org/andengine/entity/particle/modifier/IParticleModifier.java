// Stand-in for AndEngine's IParticleModifier (no particles are simulated).
package org.andengine.entity.particle.modifier;

public interface IParticleModifier<T> {
}
