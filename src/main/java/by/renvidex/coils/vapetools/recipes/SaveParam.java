/*
 * Envelope written to each JSON record file: a uuid that stays the same across rewrites, the last
 * update time in milliseconds, a soft-delete flag and the BaseParam payload. T is bounded to
 * BaseParam, so the payload always has BaseParam's accessors.
 */
package by.renvidex.coils.vapetools.recipes;

public class SaveParam<T extends BaseParam> {
    private String uuid;
    /**
     * Set from System.currentTimeMillis() on each store or delete in RecipesUtil.
     */
    private long updateTime;
    /**
     * When true, the record stays on disk but loading skips it.
     */
    private boolean deleted;
    private T baseParam;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public T getBaseParam() {
        return baseParam;
    }

    public void setBaseParam(T baseParam) {
        this.baseParam = baseParam;
    }

    @Override
    public String toString() {
        return "SaveParam{" +
                "uuid='" + uuid + '\'' +
                ", updateTime=" + updateTime +
                ", deleted=" + deleted +
                ", baseParam=" + baseParam +
                '}';
    }
}
