// Stand-in for the game's Blocks: the blocks the mod names. Each is known by its field name, and
// only identity and air / replaceable / solid matter here.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Unlike the game's, these blocks go into no registry and carry only a material, with none of the
 * game's block behaviour beyond what their stub classes show.
 */
public final class Blocks {
    public static final Block field_150350_a = new Block("air", Material.AIR);
    public static final Block field_196595_at = new BedBlock("field_196595_at");
    public static final Block field_196600_ay = new BedBlock("field_196600_ay");
    public static final Block field_196551_aB = new BedBlock("field_196551_aB");
    public static final Block field_150454_av = new DoorBlock("field_150454_av");
    public static final Block field_222391_cc = new StandingSignBlock("field_222391_cc");
    public static final Block field_150347_e = new Block("field_150347_e", Material.SOLID);
    public static final Block field_196672_s = new Block("field_196672_s", Material.SOLID);
    public static final Block field_196664_o = new Block("field_196664_o", Material.SOLID);
    public static final Block field_235399_ni_ = new Block("field_235399_ni_", Material.SOLID);
    public static final Block field_235366_md_ = new Block("field_235366_md_", Material.SOLID);
    public static final Block field_235339_cQ_ = new Block("field_235339_cQ_", Material.SOLID);
    public static final Block field_235411_nu_ = new Block("field_235411_nu_", Material.SOLID);
    public static final Block field_203209_W = new Block("field_203209_W", Material.SOLID);
    public static final Block field_196553_aF = new Block("field_196553_aF", Material.SOLID);
    public static final Block field_150342_X = new Block("field_150342_X", Material.SOLID);
    public static final Block field_150462_ai = new Block("field_150462_ai", Material.SOLID);
    public static final Block field_150351_n = new Block("field_150351_n", Material.SOLID);
    public static final Block field_235406_np_ = new Block("field_235406_np_", Material.SOLID);
    public static final Block field_235336_cN_ = new Block("field_235336_cN_", Material.SOLID);
    public static final Block field_150383_bp = new Block("field_150383_bp", Material.SOLID);
    public static final Block field_235341_dI_ = new Block("field_235341_dI_", Material.SOLID);
    public static final Block field_196696_di = new Block("field_196696_di", Material.SOLID);
    public static final Block field_196698_dj = new Block("field_196698_dj", Material.SOLID);
    public static final Block field_196700_dk = new Block("field_196700_dk", Material.SOLID);
    public static final Block field_150411_aY = new Block("field_150411_aY", Material.SOLID);
    public static final Block field_222428_lQ = new Block("field_222428_lQ", Material.SOLID);
    public static final Block field_196751_fV = new Block("field_196751_fV", Material.SOLID);
    public static final Block field_196753_fW = new Block("field_196753_fW", Material.SOLID);
    public static final Block field_235405_no_ = new Block("field_235405_no_", Material.SOLID);
    public static final Block field_196623_P = new Block("field_196623_P", Material.SOLID);
    public static final Block field_196574_ab = new Block("field_196574_ab", Material.SOLID);

    private Blocks() {
    }
}
