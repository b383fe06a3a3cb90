// Stand-in for the thread Glide's users start to clear the disk cache off the main thread.
package n1;

import com.bumptech.glide.b_2;

public final class a_2 extends Thread {
    private final b_2 glide;

    public a_2(b_2 glide) {
        this.glide = glide;
    }

    @Override
    public void run() {
        glide.clearDiskCache();
    }
}
