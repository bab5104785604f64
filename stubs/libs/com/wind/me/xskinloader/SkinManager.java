// Stand-in for XSkinLoader (not served): only the members the app calls.
package com.wind.me.xskinloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Resolves colours and drawables through the loaded skin package (resources matched by type and name),
 * falling back to the app's own; remembers which views use which resource and re-applies them on a skin change.
 */
public class SkinManager {
    static final String BACKGROUND = "background", TEXT_COLOR = "textColor", SRC = "src";
    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private Resources skinResources;
    private String skinPackage;
    private final Map<View, Map<String, Integer>> skinViews = new WeakHashMap<>();

    public static SkinManager get() {
        return INSTANCE;
    }

    void init(Context context) {
        if (this.context == null) this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    boolean isSkinLoaded() {
        return skinResources != null;
    }

    private int skinId(int resId) {
        if (skinResources == null) return 0;
        Resources res = context.getResources();
        try {
            return skinResources.getIdentifier(res.getResourceEntryName(resId), res.getResourceTypeName(resId), skinPackage);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public int getColor(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColor(id, null) : ContextCompat.getColor(context, resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getColorStateList(id, null) : ContextCompat.getColorStateList(context, resId);
    }

    public Drawable getDrawable(int resId) {
        int id = skinId(resId);
        return id != 0 ? skinResources.getDrawable(id, null) : ContextCompat.getDrawable(context, resId);
    }

    /** Loads the skin package (an apk of resources) at the path and re-applies every tracked view. */
    @SuppressLint("DiscouragedPrivateApi")
    public void loadSkin(String skinPath) throws Exception {
        if (!new File(skinPath).isFile()) throw new IllegalArgumentException("skin not found: " + skinPath);
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(skinPath, 0);
        if (info == null) throw new IllegalArgumentException("not a skin package: " + skinPath);
        AssetManager assets = AssetManager.class.newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, skinPath);
        Resources res = context.getResources();
        skinResources = new Resources(assets, res.getDisplayMetrics(), res.getConfiguration());
        skinPackage = info.packageName;
        applyAll();
    }

    public void restoreToDefaultSkin() {
        skinResources = null;
        skinPackage = null;
        applyAll();
    }

    private void applyAll() {
        for (Map.Entry<View, Map<String, Integer>> e : new HashMap<>(skinViews).entrySet()) {
            for (Map.Entry<String, Integer> a : e.getValue().entrySet()) apply(e.getKey(), a.getKey(), a.getValue());
        }
    }

    void track(View view, String attr, int resId) {
        init(view.getContext());
        Map<String, Integer> attrs = skinViews.get(view);
        if (attrs == null) skinViews.put(view, attrs = new HashMap<>());
        attrs.put(attr, resId);
    }

    private void set(View view, String attr, int resId) {
        track(view, attr, resId);
        apply(view, attr, resId);
    }

    void apply(View view, String attr, int resId) {
        if (BACKGROUND.equals(attr)) view.setBackground(getDrawable(resId));
        else if (TEXT_COLOR.equals(attr) && view instanceof TextView) ((TextView) view).setTextColor(getColorStateList(resId));
        else if (SRC.equals(attr) && view instanceof ImageView) ((ImageView) view).setImageDrawable(getDrawable(resId));
    }

    public void setViewBackground(View view, int resId) {
        set(view, BACKGROUND, resId);
    }

    public void setBackground(View view, int resId) {
        set(view, BACKGROUND, resId);
    }

    public void setBackgroundResource(View view, int resId) {
        set(view, BACKGROUND, resId);
    }

    public void setTextViewColor(View view, int resId) {
        set(view, TEXT_COLOR, resId);
    }

    public void setTextColor(View view, int resId) {
        set(view, TEXT_COLOR, resId);
    }

    public void setImageDrawable(View view, int resId) {
        set(view, SRC, resId);
    }
}
