package com.renvetro.streaming_camera.single.middle.camera;

/**
 * 状態管理設定クラス.
 * スレッドから呼ばれてもよいようにするため、synchronized をかけている.
 */
public class StateMachine {
    /**
     * Guarded by this object's lock. Every accessor is synchronized, so the check and write in
     * set(int, int) cannot interleave with another call.
     */
    private int state;

    /**
     * 生成クラス.
     * @param init 初期状態定義.
     */
    public StateMachine(int init)
    {
        this.state = init;
    }

    /**
     * 指定した状態に遷移を行う.
     * presentが現在の状態と同じ場合だけ遷移する.
     * @param set 変更する状態定義.
     * @param present 判定する現状態定義.
     * @return true = 遷移した.
     */
    public synchronized boolean
                set(int set, int present) {
        boolean ret = false;
        // Of two threads passing the same present value, only the first to take the lock gets
        // true.
        if (state == present) {
            state = set;
            ret = true;
        }
        return ret;
    }

    /**
     * 状態に遷移を行う.
     * @param set 変更する状態定義.
     */
    public synchronized void
                set(int set) {
        // Writes without checking the current state.
        state = set;
    }

    /**
     * 現在の状態を取り出す.
     * @return 現在の状態定義.
     */
    public synchronized int
                get() {
        return state;
    }

    /**
     * 現在の状態を、指定した状態と比較する.
     * @param checkState 現在の状態と同じか判断する状態定義.
     * @return true = 同じ状態.
     */
    public synchronized boolean
                isThisState(int checkState) {
        boolean ret = false;
        if (state == checkState) {
            ret = true;
        }
        return ret;
    }

    @Override public String
                toString() {
        // Reads through get(), so the printed state is taken under the lock.
        return getClass().getName() + "[state=" + get() + "]";
    }
}
// End of file
