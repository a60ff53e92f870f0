package com.wz.digital.wczd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;

public abstract class FragmentSearchResultMultipleBinding extends ViewDataBinding {
  /**
   * Fields are grouped by type and name rather than by section. For example, a section's
   * container, list and "more" text are agendaContainer, agendaRv and moreAgendaTv.
   */
  @NonNull
  public final LinearLayout agendaContainer;

  @NonNull
  public final RecyclerView agendaRv;

  /**
   * Named anncounceRv, matching the layout id anncounce_rv; the spelling must stay the same on
   * both sides.
   */
  @NonNull
  public final RecyclerView anncounceRv;

  @NonNull
  public final LinearLayout announceContainer;

  @NonNull
  public final LinearLayout contactContainer;

  @NonNull
  public final RecyclerView contactRv;

  @NonNull
  public final LinearLayout doneContainer;

  @NonNull
  public final RecyclerView doneRv;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView moreAgendaTv;

  @NonNull
  public final TextView moreAnnounceTv;

  @NonNull
  public final TextView moreContactTv;

  @NonNull
  public final TextView moreDoneTv;

  @NonNull
  public final TextView moreTodoTv;

  @NonNull
  public final TextView moreToreadTv;

  @NonNull
  public final TextView resultNoDataTv;

  @NonNull
  public final LinearLayout todoContainer;

  @NonNull
  public final RecyclerView todoRv;

  @NonNull
  public final LinearLayout toreadContainer;

  @NonNull
  public final RecyclerView toreadRv;

  /**
   * Takes its twenty view parameters in alphabetical order of field name, not in layout order. A
   * subclass must pass each view to the matching position, since several parameters share a type
   * and a swap would still compile.
   */
  protected FragmentSearchResultMultipleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout agendaContainer,
      RecyclerView agendaRv,
      RecyclerView anncounceRv,
      LinearLayout announceContainer,
      LinearLayout contactContainer,
      RecyclerView contactRv,
      LinearLayout doneContainer,
      RecyclerView doneRv,
      LinearLayout loadingContainer,
      TextView moreAgendaTv,
      TextView moreAnnounceTv,
      TextView moreContactTv,
      TextView moreDoneTv,
      TextView moreTodoTv,
      TextView moreToreadTv,
      TextView resultNoDataTv,
      LinearLayout todoContainer,
      RecyclerView todoRv,
      LinearLayout toreadContainer,
      RecyclerView toreadRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agendaContainer = agendaContainer;
    this.agendaRv = agendaRv;
    this.anncounceRv = anncounceRv;
    this.announceContainer = announceContainer;
    this.contactContainer = contactContainer;
    this.contactRv = contactRv;
    this.doneContainer = doneContainer;
    this.doneRv = doneRv;
    this.loadingContainer = loadingContainer;
    this.moreAgendaTv = moreAgendaTv;
    this.moreAnnounceTv = moreAnnounceTv;
    this.moreContactTv = moreContactTv;
    this.moreDoneTv = moreDoneTv;
    this.moreTodoTv = moreTodoTv;
    this.moreToreadTv = moreToreadTv;
    this.resultNoDataTv = resultNoDataTv;
    this.todoContainer = todoContainer;
    this.todoRv = todoRv;
    this.toreadContainer = toreadContainer;
    this.toreadRv = toreadRv;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated tree is added to
   * root or only sized by it.
   */
  @NonNull
  public static FragmentSearchResultMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultMultipleBinding>inflateInternal(inflater, R.layout.fragment_search_result_multiple, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root must be added to a container by the caller.
   */
  @NonNull
  public static FragmentSearchResultMultipleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchResultMultipleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultMultipleBinding>inflateInternal(inflater, R.layout.fragment_search_result_multiple, null, false, component);
  }

  /**
   * Wraps an already inflated view; the cast requires that it came from
   * fragment_search_result_multiple.
   */
  public static FragmentSearchResultMultipleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultMultipleBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSearchResultMultipleBinding)bind(component, view, R.layout.fragment_search_result_multiple);
  }
}
