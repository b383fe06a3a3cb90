// Stand-in for protobuf's message base (shrunk name F_2): what a builder builds.
package com.google.protobuf;

public abstract class F_2 {
}
