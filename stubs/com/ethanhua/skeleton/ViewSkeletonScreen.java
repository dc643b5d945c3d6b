// Stand-in for the unserved library com.ethanhua.skeleton: puts a placeholder layout in a view's place within its parent.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Swaps the placeholder into the view's slot in its parent, with the view's layout params, and
 * back again. In this stub color() only fills a placeholder that has no background, and nothing
 * animates, whereas in the library color() sets the colour of the shimmer drawn over it.
 */
public class ViewSkeletonScreen implements SkeletonScreen {
    private final View view;
    private final int layoutRes;
    private final int colorRes;
    private View skeleton;

    ViewSkeletonScreen(Builder b) {
        view = b.view;
        layoutRes = b.layoutRes;
        colorRes = b.colorRes;
    }

    @Override
    public void show() {
        if (!(view.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (skeleton == null) {
            skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
            if (colorRes != 0 && skeleton.getBackground() == null) {
                skeleton.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
            }
        }
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(skeleton, index, lp);
    }

    @Override
    public void hide() {
        if (skeleton == null || !(skeleton.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        int index = parent.indexOfChild(skeleton);
        parent.removeViewAt(index);
        parent.addView(view, index, view.getLayoutParams());
    }

    public static class Builder {
        private final View view;
        private int layoutRes;
        private int colorRes;

        Builder(View view) {
            this.view = view;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /** Background colour resource of the placeholder, used when its layout sets none. */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }
}
