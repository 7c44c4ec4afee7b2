/*
 * Shows one onboarding page: an image, a title and a detail text that Companion.newInstance packs
 * into the fragment's arguments under three fixed keys. Three lazy delegates read those keys back
 * on first use. They fall back to 0 or an empty string when the arguments or a key are missing.
 * After onCreateView inflates the layout, onViewCreated calls onPrimaryAction, which binds the
 * values into views found through a per-instance id-to-view cache. onDestroyView empties that
 * cache so later lookups search the new view tree instead of returning views of the destroyed one.
 */
package com.evnovel.evnovel.ui.main.home.portonboard.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evnovel.evnovel.R;
import com.evnovel.evnovel.ViewIds;
import com.evnovel.evnovel.base2.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class PortOnBoardFragment extends BaseFragment {
    /**
     * Each delegate runs its supplier on the first getValue and returns the stored result
     * afterwards, so the arguments are read once, at the first bind, and not when the fragment is
     * constructed.
     */
    private final Lazy imageResourceDelegate;
    private final Lazy titleMessageDelegate;
    private final Lazy detailMessageDelegate;
    /**
     * Maps view ids to the views found for them; created on the first lookup and emptied when the
     * view is destroyed.
     */
    private HashMap viewCache;
    public static final Companion factory = new Companion((DefaultConstructorMarker) null);

    private final int getImageResource() {
        Lazy delegate = this.imageResourceDelegate;

        return ((Number) delegate.getValue()).intValue();
    }

    private final String getTitleMessage() {
        Lazy delegate = this.titleMessageDelegate;

        return (String) delegate.getValue();
    }

    private final String getDetailMessage() {
        Lazy delegate = this.detailMessageDelegate;

        return (String) delegate.getValue();
    }

    private final void restoreState(Bundle savedInstanceState) {
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_port_on_board_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onPrimaryAction() {
        // Runs only while the fragment has a view; otherwise findCachedViewById returns null and
        // the calls below throw a NullPointerException.
        AppCompatImageView imageView = (AppCompatImageView) this.findCachedViewById(ViewIds.ivPortOnBoard);

        imageView.setImageResource(this.getImageResource());
        AppCompatTextView textView = (AppCompatTextView) this.findCachedViewById(ViewIds.tvTitlePortOnBoard);

        textView.setText(this.getTitleMessage());
        textView = (AppCompatTextView) this.findCachedViewById(ViewIds.tvDetailPortOnBoard);

        textView.setText(this.getDetailMessage());
    }

    @Override
    public void onTertiaryAction() {
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before any saved state is restored, so restoreState runs after the views
        // already show the argument values.
        this.onTertiaryAction();
        this.onPrimaryAction();
        if (savedInstanceState != null) {
            this.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        // Nothing extra is saved: the three values live in the arguments, which the framework
        // keeps across recreation.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;

        if (cache != null) {
            cache.clear();
        }
    }

    // Looks a view up by id once and keeps it until the cache is cleared.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        // A miss includes an id whose earlier search stored null, so such an id is searched again
        // on every call.
        if (view == null) {
            view = this.getView();
            if (view == null) {
                // Without a view nothing is cached, so a later call made once the view exists
                // still finds it.
                return null;
            }

            view = view.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public PortOnBoardFragment() {
        final class ImageResourceSupplier extends Lambda implements Function0 {
            ImageResourceSupplier() {
                super(0);
            }

            public final int resolve() {
                // Read at first use and not in the constructor, because newInstance sets the
                // arguments only after constructing the fragment.
                Bundle arguments = PortOnBoardFragment.this.getArguments();
                // Bundle.getInt yields 0 when the key is absent.
                return arguments != null ? arguments.getInt("portOnBoardImageResource") : 0;
            }

            @Override
            public Object invoke() {
                return resolve();
            }
        }
        this.imageResourceDelegate = LazyKt.lazy(new ImageResourceSupplier());
        final class TitleSupplier extends Lambda<String> implements Function0<String> {
            TitleSupplier() {
                super(0);
            }

            @Override
            public final String invoke() {
                Bundle arguments = PortOnBoardFragment.this.getArguments();
                if (arguments != null) {
                    String title = arguments.getString("portTitleMessage");
                    if (title != null) {
                        return title;
                    }
                }
                // Empty string when there are no arguments or no title, so setText never receives
                // null.
                return "";
            }
        }
        this.titleMessageDelegate = LazyKt.lazy(new TitleSupplier());
        final class DetailSupplier extends Lambda<String> implements Function0<String> {
            DetailSupplier() {
                super(0);
            }

            @Override
            public final String invoke() {
                Bundle arguments = PortOnBoardFragment.this.getArguments();
                if (arguments != null) {
                    String detail = arguments.getString("portDetailMessage");
                    if (detail != null) {
                        return detail;
                    }
                }
                return "";
            }
        }
        this.detailMessageDelegate = LazyKt.lazy(new DetailSupplier());
    }

    public static final class Companion {
        @NotNull
        public final PortOnBoardFragment newInstance(int imageResource, @NotNull String titleMessage, @NotNull String detailMessage) {
            PortOnBoardFragment fragment = new PortOnBoardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("portOnBoardImageResource", imageResource);
            bundle.putString("portTitleMessage", titleMessage);
            bundle.putString("portDetailMessage", detailMessage);
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only lets the static factory field be
         * built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
