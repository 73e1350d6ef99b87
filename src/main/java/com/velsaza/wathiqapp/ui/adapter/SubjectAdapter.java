/*
 * Shows a list of Subject items as recycler rows, one text per row. The text comes from
 * getSubjectTittle, called with the inherited LanguageRepo. onCreateViewHolder inflates the layout
 * the caller passed in and attaches the shared click listener, and onBindViewHolder fills the row
 * for one position.
 */
package com.velsaza.wathiqapp.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsaza.wathiqapp.R;
import com.velsaza.wathiqapp.data.models.Subject;
import com.velsaza.wathiqapp.data.repos.LanguageRepo;

import java.util.List;

public class SubjectAdapter extends ParentRecyclerAdapter<Subject> {

    public SubjectAdapter(Context context, List<Subject> data, int layoutId, LanguageRepo lang){
        super(context, data, layoutId, lang);
    }

    @Override
    public ParentRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot set to false because RecyclerView adds the row
        // view to its parent itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.setOnItemClickListener(itemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ParentRecyclerViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        Subject subject = data.get(position);
        Log.e("Level", subject.getTittle());
        // The shown text comes from getSubjectTittle(lang), not from the getTittle value logged on
        // the line above.
        vh.subjectName.setText(subject.getSubjectTittle(lang));

    }


    private class ViewHolder extends ParentRecyclerViewHolder {

        TextView subjectName;

        ViewHolder(View itemView) {
            super(itemView);
            subjectName = (TextView) itemView.findViewById(R.id.tv_text);
            setClickableRootView(itemView);
        }
    }

}
