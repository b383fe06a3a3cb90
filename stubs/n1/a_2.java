// Stand-in for the thread Glide's users start to clear the disk cache off the main thread.
package n1;

import com.bumptech.glide.Glide;

public final class a_2 extends Thread {
    private final Glide glide;

    public a_2(Glide glide) {
        this.glide = glide;
    }

    @Override
    public void run() {
        glide.clearDiskCache();
    }
}
