// Stand-in for the ads SDK's video options parcel (shrunk l2.Z0_2), built from k1.l_2.
package l2;

import k1.l_2;

public final class Z0_2 {
    public final boolean startMuted, customControlsRequested, clickToExpandRequested;

    public Z0_2(l_2 options) {
        startMuted = options.a;
        customControlsRequested = options.b;
        clickToExpandRequested = options.c;
    }
}
