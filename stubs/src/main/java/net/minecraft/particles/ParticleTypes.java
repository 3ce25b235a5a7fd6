// Stand-in for the game's ParticleTypes: the particles the mod spawns, known by their field names.
package net.minecraft.particles;

public final class ParticleTypes {
    public static final BasicParticleType field_239811_B_ = new BasicParticleType("field_239811_B_");
    public static final BasicParticleType field_197601_L = new BasicParticleType("field_197601_L");
    public static final BasicParticleType field_197613_f = new BasicParticleType("field_197613_f");

    private ParticleTypes() {
    }
}
