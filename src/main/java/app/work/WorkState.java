/*
 * Holds the per-session buffers common to all modules: the running flag, a queue of raw audio
 * frames, the list of saved file paths, and a sample counter the subclasses use to skip the first
 * part of a session.
 */
package app.work;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class WorkState {
    public boolean running = false;
    public LinkedList<byte[]> frames = new LinkedList<>();
    public List paths = new ArrayList<>();
    public int count = 0;

    public void setCount(int count) {
        this.count = count;
    }

    public List<byte[]> getFrames() {
        return frames;
    }

    public List getPaths() {
        return paths;
    }

    public int getCount() {
        return count;
    }

    public boolean isRunning() {
        return running;
    }

    public void popFrame() {
        // Removes the oldest frame; LinkedList.pop throws if the list is empty.
        frames.pop();
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void addFrames(long timestamp, byte[] framePre, byte[] frameCurr) {
        // On an empty buffer the previous frame goes in first, so a new window starts with two
        // frames and later calls add only the current one.
        if (frames.size() == 0) {
            frames.add(framePre);
        }
        frames.add(frameCurr);
    }

    public void clearFrames() {
        frames.clear();
    }

}
