// Stand-in for XSkinLoader (not served): only the members the app calls.
package com.wind.me.xskinloader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;

/**
 * Inflater factory that lets AppCompat create its views (it is installed in AppCompat's place) and records the
 * background / textColor / src resources of the views it creates, so a skin change re-applies them.
 */
public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private final AppCompatDelegate delegate;

    private SkinInflaterFactory(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    public static void setFactory(Activity activity) {
        SkinManager.get().init(activity);
        AppCompatDelegate delegate = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getDelegate() : null;
        install(activity.getLayoutInflater(), delegate);
    }

    public static void setFactory(LayoutInflater inflater) {
        SkinManager.get().init(inflater.getContext());
        install(inflater, null);
    }

    private static void install(LayoutInflater inflater, AppCompatDelegate delegate) {
        if (inflater.getFactory() == null) LayoutInflaterCompat.setFactory2(inflater, new SkinInflaterFactory(delegate));
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = delegate != null ? delegate.createView(parent, name, context, attrs) : null;
        if (view == null) view = create(name, context, attrs);
        if (view != null) collect(view, attrs);
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    /** Platform views only; custom and library views (and fragments) are left to the inflater. */
    private static View create(String name, Context context, AttributeSet attrs) {
        if (name.indexOf('.') >= 0) return null;
        for (String prefix : PREFIXES) {
            String n = prefix + name;
            try {
                return (View) Class.forName(n, false, context.getClassLoader()).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
            } catch (ClassNotFoundException e) {
                // try the next package
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static void collect(View view, AttributeSet attrs) {
        SkinManager skin = SkinManager.get();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attr = attrs.getAttributeName(i);
            if (!SkinManager.BACKGROUND.equals(attr) && !SkinManager.TEXT_COLOR.equals(attr) && !SkinManager.SRC.equals(attr)) continue;
            String value = attrs.getAttributeValue(i);
            int resId = attrs.getAttributeResourceValue(i, 0);
            if (value == null || !value.startsWith("@") || resId == 0) continue;
            skin.track(view, attr, resId);
            if (skin.isSkinLoaded()) skin.apply(view, attr, resId);
        }
    }
}
