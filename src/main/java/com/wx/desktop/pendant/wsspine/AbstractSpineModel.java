/*
 * Loads one or more Spine skeletons from atlas and JSON file pairs and drives one of them as a
 * libGDX application. create builds the render objects, loads the pairs into a cache keyed by file
 * pair, records which animation names each skeleton holds, then hands off to the subclass's
 * initSpine and notifies the listener. Playing by name looks in the current skeleton, then the
 * default one, then the name-to-pair map, loading and caching a pair on demand and making it
 * current. render advances, applies and draws only currentSpineData each frame, and dispose clears
 * tracks and frees the loaded atlases.
 */
package com.wx.desktop.pendant.wsspine;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Skin;
import com.wx.desktop.common.statistic.TrackHelper;
import com.wx.desktop.common.statistic.TrackParamUtil;
import com.wx.desktop.core.utils.ContextUtil;
import com.wx.desktop.core.utils.FileUtils;
import com.wx.desktop.pendant.constant.PendantPaths;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import common.core.log.util.LogUtil2;

public abstract class AbstractSpineModel extends ApplicationAdapter {

    private final String logTag = PendantPaths.buildTag("AbstractSpineModelLocal");

    /**
     * Pairs given to the constructor, read by initAnimations in list order; the first pair that
     * loads becomes both default and current.
     */
    private List<SpineFilePair> pathList;

    /**
     * Maps each loaded skeleton's full list of animation names to its file pair; stays null if
     * initAnimations found no pairs, and is searched linearly by findAnimationStateByName.
     */
    @Nullable
    ObjectMap<List<String>, SpineFilePair> animationPathMap;
    /**
     * Loaded skeletons keyed by file pair; as a WeakHashMap, an entry can be dropped once its key
     * is no longer strongly referenced.
     */
    WeakHashMap<SpineFilePair, SpineData> spineDataCache;

    OrthographicCamera camera;
    PolygonSpriteBatch batch;
    SkeletonRenderer skeletonRenderer;
    /**
     * The only skeleton render draws; playAnimation2 replaces it with whichever skeleton holds the
     * requested animation.
     */
    SpineData currentSpineData;
    /**
     * Union of animation names across all loaded skeletons, without duplicates, in first-seen
     * order; created lazily by getAnimationNames.
     */
    List<String> animationNames;
    /**
     * Fallback skeleton, searched second by name and restored as current when a lookup fails while
     * no current skeleton is set.
     */
    SpineData defaultSpineData;
    private int viewWidth, viewHeight;
    E_SpineFitMode fitMode;
    private int designWidth, designHeight;

    HashSet<Integer> boneUpdateSet = new HashSet<>();
    /**
     * Atlas behind each successfully loaded skeleton, kept so dispose can free their textures.
     */
    private final List<TextureAtlas> atlasList = new ArrayList<>();
    Listener listener;
    /**
     * Read by the patched runtime's apply; the served runtime's apply takes no reset flag. The play
     * methods set it back to true.
     */
    Boolean shouldReset = true;

    public AbstractSpineModel(List<SpineFilePair> pairList, int viewWidth, int viewHeight,
        int designWidth, int designHeight, E_SpineFitMode fitMode) {
        this.pathList = pairList;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.fitMode = fitMode;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    /**
     * 是否能找到对应的动画状态
     */
    @Nullable
    private SpineData findAnimationStateByName(String name) {
        // Search order is current skeleton, default skeleton, then the first map entry whose name
        // list holds the name; null when nothing matches.
        SpineData spineDataLocal = null;
        if (currentSpineData != null && currentSpineData.animationState != null
            && currentSpineData.animationState.getData().getSkeletonData().findAnimation(name) != null) {
            spineDataLocal = currentSpineData;
            LogUtil2.info(logTag, "findAnimationStateByName:  currentSpineDataLocal");
            return spineDataLocal;
        }

        if (defaultSpineData != null && defaultSpineData.animationState != null
            && defaultSpineData.animationState.getData().getSkeletonData().findAnimation(name) != null) {
            spineDataLocal = defaultSpineData;
            LogUtil2.info(logTag, "findAnimationStateByName:  defaultSpineDataLocal");
            return spineDataLocal;
        }

        // Reached only when neither tracked skeleton has the animation; a cached skeleton is
        // reused, otherwise the pair is loaded now.
        if (animationPathMap != null && !animationPathMap.isEmpty()) {
            LogUtil2.info(logTag, "findAnimationStateByName:  animaPathMap :" + animationPathMap.size);
            for (List<String> list : animationPathMap.keys()) {
                if (!list.contains(name)) {
                    continue;
                }
                SpineFilePair paths = animationPathMap.get(list);
                if (spineDataCache != null && spineDataCache.containsKey(paths)) {
                    LogUtil2.info(logTag, "findAnimationStateByName:  spineDataLocals :" + spineDataCache.size());
                    spineDataLocal = spineDataCache.get(paths);
                }

                if (spineDataLocal == null) {
                    spineDataLocal = loadSpineData(paths);
                    LogUtil2.info(logTag, "findAnimationStateByName:  spineDataLocals:" + spineDataLocal);

                    if (spineDataLocal != null && spineDataCache != null) {
                        // A new skeleton joining a non-empty cache triggers onViewReset before it
                        // is stored; loading into an empty cache does not.
                        if (listener != null && !spineDataCache.isEmpty()) {
                            LogUtil2.info(logTag, "findAnimationStateByName:  resetView");
                            listener.onViewReset();
                        }
                        spineDataCache.put(paths, spineDataLocal);
                    }
                }
                // Returns on the first list containing the name even if loading failed, so a later
                // list with the same name is not tried.
                return spineDataLocal;
            }
        }
        return spineDataLocal;
    }

    /**
     * Builds animationPathMap, spineDataCache and animationNames from pathList; a null or empty
     * pathList returns before any of them is touched.
     */
    private void initAnimations() {
        if (pathList == null || pathList.isEmpty()) {
            return;
        }

        animationPathMap = new ObjectMap<>(pathList.size());

        spineDataCache = new WeakHashMap<>(pathList.size() - 1);

        List<String> animationsNameList = getAnimationNames();
        // Clears the shared list, so names from an earlier call are dropped before refilling.
        animationsNameList.clear();

        //加载各个套装动画配置，存入缓存
        for (int i = 0; i < pathList.size(); i++) {

            SpineFilePair paths = pathList.get(i);

            SpineData spineDataLocal = loadSpineData(paths);

            // A pair that fails to load gets no map entry, so its animations cannot be found by
            // name.
            if (spineDataLocal == null) {
                continue;
            }

            spineDataCache.put(paths, spineDataLocal);

            if (defaultSpineData == null) {
                defaultSpineData = spineDataLocal;
            }

            if (currentSpineData == null) {
                currentSpineData = spineDataLocal;
            }

            // Each skeleton's own names become its map key; pairs holding [idle, walk] and [idle,
            // wave] give two keys, while animationNames becomes [idle, walk, wave].
            if (spineDataLocal.skeleton != null && spineDataLocal.skeleton.getData() != null) {
                List<String> animsName = new ArrayList<>();

                for (Animation anim : spineDataLocal.skeleton.getData().getAnimations()) {
                    animsName.add(anim.getName());
                    if (!animationsNameList.contains(anim.getName())) {
                        animationsNameList.add(anim.getName());
                    }
                    LogUtil2.debug(logTag, "getAnimations: 01 anim add:" + anim.getName());
                }
                animationPathMap.put(animsName, paths);
            }
        }

        LogUtil2.print(logTag, "getAnimations: " + animationPathMap.size);
    }

    /**
     * Returns null when the atlas file is missing or any step throws, disposing a partly built
     * atlas; the skeleton is scaled and placed by fitSkeleton with the current view size.
     */
    private SpineData loadSpineData(SpineFilePair paths) {
        SpineData spineDataLocal;
        SkeletonData skeletonData;
        LogUtil2.print(logTag, "loadSpineData----------------" + paths.toString());
        if (FileUtils.isFileExist(paths.atlasPath)) {
            TextureAtlas atlas = null;
            try {
                atlas = new TextureAtlas(Gdx.files.absolute(paths.atlasPath));

                skeletonData = new SkeletonJson(atlas).readSkeletonData(Gdx.files.absolute(paths.skeletonPath));

                Skeleton skeletonLocal = new Skeleton(skeletonData);
                fitSkeleton(skeletonLocal, viewWidth, viewHeight);

                // Each skeleton gets its own animation state, so tracks set on one pair do not
                // affect another.
                AnimationState stateLocal = new AnimationState(new AnimationStateData(skeletonData));
                stateLocal.setTimeScale(1.0F);

                spineDataLocal = new SpineData(stateLocal, skeletonLocal);
                // Recorded only after every step succeeded; on failure the catch frees the atlas
                // instead.
                atlasList.add(atlas);
            } catch (Throwable t) {
                spineDataLocal = null;
                if (atlas != null) {
                    atlas.dispose();
                }
                LogUtil2.error(logTag, "loadSpineData: init atlasPath ", t);
            }
        } else {
            LogUtil2.warning(logTag, "loadSpineData: paths.atlasPath03 not found=" + paths.atlasPath);
            spineDataLocal = null;
        }
        return spineDataLocal;
    }

    @Override
    public void resize(int w, int h) {
        // Sets the camera to span w by h with y pointing up.
        camera.setToOrtho(false, w,h);
    }

    /**
     * 检测本地是否包含该动作
     */
    public boolean hasAnimation(String animationName) {
        // Linear scan of the merged name list; false before create has filled it or after release
        // cleared it.
        if (animationNames != null && animationNames.size() > 0) {
            for (int i = 0; i < animationNames.size(); i++) {
                String name = animationNames.get(i);
                if (TextUtils.equals(name, animationName)) {
                    LogUtil2.print(logTag, " checkContainAnimation isExists : " + animationName + " ,i: " + i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Frees the batch, then runs dispose and drops the name list; an exception is logged and the
     * steps after it are skipped.
     */
    public void release() {
        try {
            batch.dispose();
            dispose();
            if (animationNames != null) {
                animationNames.clear();
                animationNames = null;
            }
            currentSpineData = null;
            defaultSpineData = null;

        } catch (Exception e) {
            LogUtil2.error(logTag, "clearSkeleton: ", e);
        }

    }

    /**
     * initSpine and the listener callback run even if setup or loading threw, so setListener must
     * be called before this to receive onAnimationsLoaded.
     */
    @Override
    public void create() {
        LogUtil2.print(logTag, "----------------create");
        try {
            camera = new OrthographicCamera();
            batch = new PolygonSpriteBatch();
            skeletonRenderer = new SkeletonRenderer();
            // The renderer blends as if atlas textures hold premultiplied alpha.
            skeletonRenderer.setPremultipliedAlpha(true);

            initAnimations();
        } catch (Exception e) {
            LogUtil2.error(logTag, "create", e);
        }
        initSpine();
        if (listener != null) {
            listener.onAnimationsLoaded(animationNames, getAnimations());
        }
    }

    protected abstract void initSpine();

    /**
     * Stops both tracked skeletons and frees the loaded atlases; animationPathMap and
     * animationNames are kept.
     */
    @Override
    public void dispose() {
        if (defaultSpineData != null) {
            if (defaultSpineData.animationState != null) {
                defaultSpineData.animationState.clearTracks();
            }
            defaultSpineData = null;
        }

        if (currentSpineData != null) {
            if (currentSpineData.animationState != null) {
                currentSpineData.animationState.clearTracks();
            }
            currentSpineData = null;
        }

        if (spineDataCache != null) {
            spineDataCache.clear();
        }
        for (TextureAtlas atlas : atlasList) {
            atlas.dispose();
        }
        atlasList.clear();
    }

    /**
     * Creates the list on first use; initAnimations fills this same instance.
     */
    public List<String> getAnimationNames() {
        if (animationNames == null) {
            animationNames = new ArrayList<>();
        }
        return animationNames;
    }

    /**
     * 获取idle动画名
     */
    public String getDefaultAnimation() {
        // Returns the first name containing idle, e.g. [walk, idle_2, idle] gives idle_2; empty
        // string when none does.
        String idleAnimationName = "";
        String name;
        if (animationNames != null && animationNames.size() > 0) {
            for (int i = 0; i < animationNames.size(); i++) {
                name = animationNames.get(i);
                if (!TextUtils.isEmpty(name) && name.contains("idle")) {
                    idleAnimationName = name;
                    break;
                }
            }
        }
        return idleAnimationName;
    }

    /**
     * Skins of the current skeleton's data; null, after logging, when there is no current
     * skeleton.
     */
    public Array<Skin> getAnimations() {
        try {
            return currentSpineData.skeleton.getData().getSkins();
        } catch (Exception e) {
            LogUtil2.logException(logTag, e);
            return null;
        }
    }

    /**
     * Makes whichever skeleton holds the name current, registers the subclass listener on its
     * state and sets the animation on trackIndex; an unknown name leaves playback unchanged.
     */
    protected void playAnimation2(int trackIndex, String name, boolean loop) {
        SpineData spineData = findAnimationStateByName(name);

        LogUtil2.debug(logTag, "playAnimation() called with: trackIndex = [" + trackIndex + "], name = ["
            + name + "], loop = [" + loop + "]");

        if (spineData == null) {
            LogUtil2.info(logTag, "playAnimation:  ERROR anim not found:  " + name);

            // A failed lookup still restores the default as current when none is set, so render
            // has something to draw.
            if (currentSpineData == null && defaultSpineData != null) {
                currentSpineData = defaultSpineData;
            }
            return;
        }

        if (defaultSpineData == null) {
            defaultSpineData = spineData;
        }

        currentSpineData = spineData;

        try {
            registerListener();
            currentSpineData.animationState.setAnimation(trackIndex, name, loop);
        } catch (Exception e) {
            LogUtil2.error(logTag, "playAnimation: ", e);
        }
    }

    /**
     * 添加动画监听
     */
    protected abstract void registerListener();

    /**
     * 删除动画监听
     */
    protected void removeAnimationListener(AnimationState.AnimationStateAdapter listener) {
        if (currentSpineData != null && currentSpineData.animationState != null) {
            currentSpineData.animationState.removeListener(listener);
        }
    }

    /**
     * Scales uniformly by the fit mode's ratio of view to design size and stands the skeleton at
     * bottom-centre; FIT_HEIGHT with view height 600 and design height 1200 gives scale 0.5.
     */
    public void fitSkeleton(Skeleton skeleton, int viewWidth, int viewHeight) {

        float scale = fitMode.getScale(viewWidth, viewHeight, designWidth, designHeight);
        skeleton.setScale(scale, scale);

        // Integer division happens before widening, so a view width of 301 puts x at 150.
        skeleton.setPosition(viewWidth / 2, 0.0F);
    }

    /**
     * 循环播放
     */
    public void setAnimation(String animationName) {
        shouldReset = true;
        // Always loops, on track 0.
        playAnimation(animationName, true);
    }

    public void playAnimation(String animationName, boolean loop) {
        shouldReset = true;
        playAnimation2(0, animationName, loop);
    }

    /**
     * 添加动画监听
     */
    protected void addAnimationListener(AnimationState.AnimationStateAdapter listener) {
        if (currentSpineData != null && currentSpineData.animationState != null) {
            currentSpineData.animationState.addListener(listener);
        }
    }

    /**
     * 按骨架数据列表中的最后一项重置骨架
     */
    public void resetLastAnimation() {
        // Switches to the last skin, e.g. skins [default, outfitA] give outfitA, then resets slots
        // to the setup pose so that skin's attachments show.
        if (this.currentSpineData != null && this.currentSpineData.skeleton != null) {
            Array<Skin> skins = this.currentSpineData.skeleton.getData().getSkins();
            Skin skin = skins.get(skins.size - 1);
            this.currentSpineData.skeleton.setSkin(skin.getName());
            this.currentSpineData.skeleton.setSlotsToSetupPose();
        }
    }

    @Override
    public void render() {
        // Each frame advances the state by frame time, applies the pose, computes world transforms
        // and draws inside one batch.
        try {
            currentSpineData.animationState.update(Gdx.graphics.getDeltaTime());
            // GL_COLOR_BUFFER_BIT
            Gdx.gl.glClear(16384);
            currentSpineData.animationState.apply(currentSpineData.skeleton);

            currentSpineData.skeleton.updateWorldTransform();

            batch.begin();

            skeletonRenderer.draw(batch, currentSpineData.skeleton);


            batch.end();
        } catch (Exception e) {
            String msg = "render 刷新挂件时 资源异常 animationState.apply(skeleton)* "
                + "* 将杀掉挂件进程";
            LogUtil2.error(logTag, msg, e);
            msg = logTag + msg + e.getMessage();
            TrackHelper.getInstance().trackWithIpc(TrackParamUtil.trackErrorEvent("pendant_error", msg));
            ContextUtil.getApp().getIpcClient().disconnect();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onAnimationsLoaded fires at the end of create with the merged names and current skins;
     * onViewReset fires when another skeleton is loaded on demand into a non-empty cache.
     */
    public interface Listener {

        void onAnimationsLoaded(List<String> animationNames, Array<Skin> animations);

        void onViewReset();
    }

    /**
     * 0 keeps the skeleton as loaded, 1 mirrors it by negating x scale, other values change
     * nothing; the fit scale is recomputed, replacing any other scale set on the skeleton.
     */
    public void setDirection(int dir) {
        if (currentSpineData == null || currentSpineData.skeleton == null) {
            return;
        }
        float scale = fitMode.getScale(viewWidth, viewHeight, designWidth, designHeight);
        if (dir == 0) {
            currentSpineData.skeleton.setScale(scale, scale);
        } else if (dir == 1) {
            currentSpineData.skeleton.setScale(-scale, scale);
        }
    }
}
