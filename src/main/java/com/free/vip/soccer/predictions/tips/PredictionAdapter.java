/*
 * Shows a list of Prediction objects in a RecyclerView, one row per entry, each filled with team
 * A, team B and the prediction text. onCreateViewHolder and onBindViewHolder only delegate to the
 * public create and bind helpers, which inflate tip_list_item and copy fields from the entry at
 * the given position. The adapter keeps the caller's list itself, so changes to that list must be
 * followed by a RecyclerView notify call to be shown.
 */
package com.free.vip.soccer.predictions.tips;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class PredictionAdapter extends RecyclerView.Adapter {
    private List<Prediction> items;
    private Context context;

    public PredictionAdapter(List<Prediction> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // items must not be null; the row count follows its current size.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPredictionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createPredictionViewHolder is the only holder source here,
        // whatever viewType is.
        bindPredictionViewHolder((PredictionViewHolder) holder, position);
    }

    public PredictionViewHolder createPredictionViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_list_item, parent,
                false);
        return new PredictionViewHolder(view);
    }
    public void bindPredictionViewHolder(PredictionViewHolder holder, int position) {
        Prediction item=items.get(position);
        holder.teamAText.setText(item.getTeamA());
        holder.teamBText.setText(item.getTeamB());
        holder.predictionText.setText(item.getPrediction());
    }

    public class PredictionViewHolder extends RecyclerView.ViewHolder {
        public TextView teamAText, teamBText, predictionText;
        /**
         * Looks up the three text views once per inflated row, so rebinding a recycled row does no
         * further lookups.
         */
        public PredictionViewHolder(View itemView) {
            super(itemView);
            teamAText = itemView.findViewById(R.id.team_a);
            teamBText = itemView.findViewById(R.id.team_b);
            predictionText = itemView.findViewById(R.id.prediction);
        }
    }
}
