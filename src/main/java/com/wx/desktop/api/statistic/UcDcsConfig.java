/*
 * Immutable configuration for a decision-engine client, built in two steps. A Builder takes the
 * required context and app id, and the optional debug and cta flags are chained on it. create then
 * copies everything into final fields.
 */
package com.wx.desktop.api.statistic;

import android.content.Context;

/**
 * 决策引擎的配置
 */
public class UcDcsConfig {

    /**
     * 上下文
     */
    public final Context context;
    /**
     * 决策引擎分配的应用id
     */
    public final int ucAppId;
    /**
     * 是否为debug阶段
     */
    public final boolean debug;
    /**
     * 是否适用于 cta认证信息收集
     */
    public final boolean cta;

    /**
     * Copies the builder's values without checks; any flag that was never set stays false.
     */
    public UcDcsConfig(Builder builder) {
        this.context = builder.context;
        this.ucAppId = builder.ucAppId;
        this.debug = builder.debug;
        this.cta = builder.cta;
    }

    public static class Builder {

        private final Context context;
        /**
         * 决策引擎分配的应用id
         */
        public final int ucAppId;
        /**
         * 是否为debug阶段
         */
        private boolean debug;

        /**
         * 是否适用于 cta认证信息收集
         */
        private boolean cta;

        public Builder(Context context, int ucAppId) {
            this.context = context;
            this.ucAppId = ucAppId;
        }

        /**
         * Returns the same builder, so debug and cta calls can be chained before create.
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder cta(boolean cta) {
            this.cta = cta;
            return this;
        }

        public UcDcsConfig create() {
            return new UcDcsConfig(this);
        }
    }
}
