package tsou.activity.zhihuikaifeng;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
