/*
 * Shows agenda rows through data binding, with the row count set apart from the list.
 * setAgendaList only swaps the list and does not refresh; setCount stores the count and refreshes,
 * so the list goes in first and the count after. The count must not exceed the list size, because
 * each position below it is read from the list.
 */
package com.wz.digital.wczd.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.wz.digital.wczd.R;
import com.wz.digital.wczd.databinding.ItemAgendaBinding;
import com.wz.digital.wczd.model.Agenda;

import java.util.ArrayList;
import java.util.List;

public class AgendaRecyclerAdapter extends RecyclerView.Adapter<AgendaRecyclerAdapter.AgendaViewHoder> {

    List<Agenda> agendaList = new ArrayList<>();
    private int count = 0;
    private int type = 0;

    public void setAgendaList(List<Agenda> agendaList){
        this.agendaList = agendaList;
    }

    public void setCount(int count){
        this.count = count;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public AgendaViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAgendaBinding itemAgendaBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_agenda, parent, false);
        return new AgendaViewHoder(itemAgendaBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull AgendaViewHoder hoder, int position) {
        ItemAgendaBinding itemAgendaBinding = hoder.binding;
        itemAgendaBinding.setItem(agendaList.get(position));
        // Flushing first means the type 1 settings below come after the item's bound values are
        // applied.
        itemAgendaBinding.executePendingBindings();
        // type holds for the whole adapter: in mode 1 every row hides its arrow and shows the
        // begin date-time in tvTime, so set it before rows bind.
        if(type == 1){
            itemAgendaBinding.arrow.setVisibility(View.GONE);
            itemAgendaBinding.tvTime.setText(agendaList.get(position).getBeginDateTime());
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    class AgendaViewHoder extends RecyclerView.ViewHolder{
        ItemAgendaBinding binding;

        public AgendaViewHoder(ItemAgendaBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
