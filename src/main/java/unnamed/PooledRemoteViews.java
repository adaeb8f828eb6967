package unnamed;

import android.widget.RemoteViews;

import androidx.core.util.Pools;

public class PooledRemoteViews {
    /**
     * One synchronized pool shared by all callers, built with 6 as its size.
     */
    public static final Pools.Pool<PooledRemoteViews> POOL = new Pools.SynchronizedPool<>(6);
    public RemoteViews views;
    public String text;
    public int sequence;
    public int priority;
    public boolean visible;
    public int kind;

    /**
     * 获取缓存对象池的视图对象
     *
     * @param views 视图
     * @param sequence 序列
     * @param contentDescription 内容描述
     * @param kind 类型
     * @param priority 优先级
     * @return 视图对象
     */
    public static PooledRemoteViews obtain(RemoteViews views, int sequence,
            String contentDescription, int kind, int priority) {
        // A null from acquire means no pooled instance, so a new one is created.
        PooledRemoteViews remoteViews = POOL.acquire();
        if (remoteViews == null) {
            remoteViews = new PooledRemoteViews();
        }
        // Every field except visible is overwritten. visible keeps its old value, which is false
        // after recycle.
        remoteViews.setViews(views);
        remoteViews.setSequence(sequence);
        remoteViews.setText(contentDescription);
        remoteViews.setKind(kind);
        remoteViews.setPriority(priority);
        return remoteViews;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setViews(RemoteViews views) {
        this.views = views;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置可见性
     * @param isVisible boolean
     */
    public void setVisible(boolean isVisible) {
        this.visible = isVisible;
    }

    public String getText() {
        return text;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public RemoteViews getViews() {
        return views;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * 回收对象
     */
    public void recycle() {
        // The fields are cleared before the instance goes back to the pool. kind and priority stay
        // as they are because obtain overwrites them. Do not use the object after this call.
        setViews(null);
        setText(null);
        setSequence(0);
        setVisible(false);
        POOL.release(this);
    }
}
