package com.oplus.instant.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the quick-app (instant app) router SDK: a quick app opens in the quick-app
 * platform, the app on the device that opens "hap://" links. The request starts it with the
 * request URL; origin, secret, scene and caller package travel as extras.
 */
public final class Instant {

    private Instant() {
    }

    public static boolean isInstantPlatformInstalled(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("hap://app")), 0).isEmpty();
    }

    public static FromBuilder createFromBuilder() {
        return new FromBuilder();
    }

    public static Builder createBuilder(String origin, String secret) {
        return new Builder(origin, secret);
    }

    public static class FromBuilder {
        private String scene;

        public FromBuilder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public String build() {
            return scene;
        }
    }

    public static class Builder {
        private final String origin;
        private final String secret;
        private String from;
        private String packageName;
        private String url;

        Builder(String origin, String secret) {
            this.origin = origin;
            this.secret = secret;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setPackage(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setRequestUrl(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .putExtra("origin", origin).putExtra("secret", secret)
                    .putExtra("scene", from).putExtra("callerPackage", packageName);
            return new Request(intent);
        }
    }

    public static class Request {
        private final Intent intent;

        Request(Intent intent) {
            this.intent = intent;
        }

        public void request(Context context) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
