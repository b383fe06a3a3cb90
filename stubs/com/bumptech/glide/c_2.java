// Stand-in for Gson's reflection access helper (shrunk name c_2), held by reflection.ReflectionUtil.
package com.bumptech.glide;

public final class c_2 {
}
