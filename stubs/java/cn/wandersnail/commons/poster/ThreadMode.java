// Stand-in for wandersnail commons (cn.wandersnail.commons.poster.ThreadMode): the thread an observer method runs on.
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN
}
