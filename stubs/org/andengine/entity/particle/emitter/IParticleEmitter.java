// Stand-in for AndEngine's IParticleEmitter (no particles are simulated).
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
