/*
 * Immutable options for sending a monitor report, built through the nested Builder: URL macro
 * replacement defaults to on, retry defaults to off and the delay defaults to zero milliseconds.
 */
package com.ixtavio.cmn.biz.monitor;

public class MonitorParams {
    /**
     * 是否需要url中的宏替换
     */
    public final boolean needReplaceUrl;
    /**
     * 监测上报失败后是否需要重试
     */
    public final boolean needRetry;
    /**
     * 延时多少毫秒后再上报
     */
    public final long delayMill;

    /**
     * The builder's values are copied here, so later setter calls on the same builder do not
     * change an instance that was already built.
     */
    private MonitorParams(Builder builder){
        this.needReplaceUrl = builder.needReplaceUrl;
        this.needRetry = builder.needRetry;
        this.delayMill = builder.delayMill;
    }

    public static class Builder{
        private boolean needReplaceUrl = true;
        private boolean needRetry;
        private long delayMill;

        public Builder setNeedReplaceUrl(boolean needReplaceUrl){
            this.needReplaceUrl =  needReplaceUrl;
            return this;
        }

        public Builder setNeedRetry(boolean needRetry){
            this.needRetry = needRetry;
            return this;
        }

        public Builder setDelayMill(long delayMill){
            this.delayMill = delayMill;
            return this;
        }

        public MonitorParams build(){
            return new MonitorParams(this);
        }
    }
}
