package proto;

import bc.b_2;
import bc.c_2;
import bc.d_2;
import bc.g_2;
import bc.l_2;
import bc.n_2;
import bc.q_2;
import bc.s_2;
import bc.u_2;

import ic.i_2;
import ic.z_2;

import java.util.List;

/**
 * Field numbers only need to differ within one containing type. 150 and 151 recur across the types
 * below, but n_2 alone already uses 150, 151, 152 and 153, so a new field on n_2 needs another
 * number.
 */
public final class MatchExtensions {
    public static final i_2.f_2<l_2, Integer> seriesId = i_2.i(l_2.G(), 0, null, null, 151, z_2.b_2.INT32, Integer.class);
    public static final i_2.f_2<c_2, List<b_2>> seriesMatches = i_2.h(c_2.d0(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<d_2, List<b_2>> teamMatches = i_2.h(d_2.C(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<bc.i_2, List<b_2>> scheduleMatches = i_2.h(bc.i_2.O(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<n_2, List<b_2>> matchesTop = i_2.h(n_2.M(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<n_2, List<b_2>> matchesAlt = i_2.h(n_2.M(), b_2.t(), null, 152, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<n_2, List<b_2>> matchesExtra = i_2.h(n_2.M(), b_2.t(), null, 153, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<n_2, b_2.b_3.c_2> matchDetail = i_2.i(n_2.M(), b_2.b_3.c_2.H(), b_2.b_3.c_2.H(), null, 151, z_2.b_2.MESSAGE, b_2.b_3.c_2.class);
    public static final i_2.f_2<g_2, List<b_2>> groupMatches = i_2.h(g_2.y(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<u_2, List<b_2>> roundMatches = i_2.h(u_2.D(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<q_2, List<b_2>> stageMatches = i_2.h(q_2.T(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    public static final i_2.f_2<s_2, List<b_2>> playerMatches = i_2.h(s_2.G(), b_2.t(), null, 150, z_2.b_2.MESSAGE, false, b_2.class);
    /**
     * Adds every field declared above to the given registry. A field declared above is not
     * registered until it is also listed here.
     */
    public static void registerAllExtensions(ic.g_2 registry) {
        registry.a(seriesId);
        registry.a(seriesMatches);
        registry.a(teamMatches);
        registry.a(scheduleMatches);
        registry.a(matchesTop);
        registry.a(matchesAlt);
        registry.a(matchesExtra);
        registry.a(matchDetail);
        registry.a(groupMatches);
        registry.a(roundMatches);
        registry.a(stageMatches);
        registry.a(playerMatches);
    }
}
