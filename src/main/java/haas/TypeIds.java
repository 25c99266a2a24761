/*
 * Gives each ID_ name a long copied from BaseIds under a different letter; only ID_r and ID_s keep
 * the same letter there. ID_n and ID_y instead copy ID_g and ID_a of this class, so they equal
 * BaseIds.ID_f and BaseIds.ID_p.
 */
package haas;

public final class TypeIds {
    public static final long ID_a = BaseIds.ID_p;
    public static final long ID_b = BaseIds.ID_c;
    public static final long ID_c = BaseIds.ID_d;
    public static final long ID_d = BaseIds.ID_m;
    public static final long ID_e = BaseIds.ID_x;
    public static final long ID_f = BaseIds.ID_h;
    public static final long ID_g = BaseIds.ID_f;
    public static final long ID_h = BaseIds.ID_b;
    public static final long ID_i = BaseIds.ID_a;
    public static final long ID_j = BaseIds.ID_v;
    public static final long ID_k = BaseIds.ID_u;
    public static final long ID_l = BaseIds.ID_A;
    public static final long ID_m = BaseIds.ID_z;
    /**
     * ID_g is declared above; static fields initialize in textual order, so this line must stay
     * after ID_g unless the values are compile-time constants.
     */
    public static final long ID_n = TypeIds.ID_g;
    public static final long ID_o = BaseIds.ID_q;
    public static final long ID_p = BaseIds.ID_E;
    public static final long ID_q = BaseIds.ID_D;
    public static final long ID_r = BaseIds.ID_r;
    public static final long ID_s = BaseIds.ID_s;
    public static final long ID_t = BaseIds.ID_w;
    public static final long ID_u = BaseIds.ID_y;
    public static final long ID_v = BaseIds.ID_e;
    public static final long ID_w = BaseIds.ID_B;
    public static final long ID_x = BaseIds.ID_C;
    /**
     * The same order rule holds for ID_a, which is the first field of the class.
     */
    public static final long ID_y = TypeIds.ID_a;
    public static final long ID_z = BaseIds.ID_o;
    public static final long ID_A = BaseIds.ID_l;
    public static final long ID_B = BaseIds.ID_k;
    public static final long ID_C = BaseIds.ID_j;
    public static final long ID_D = BaseIds.ID_n;
    public static final long ID_E = BaseIds.ID_g;
    public static final long ID_F = BaseIds.ID_i;
    public static final long ID_G = BaseIds.ID_t;
    public static final long ID_H = BaseIds.ID_F;
    public static final long ID_I = BaseIds.ID_G;
}
