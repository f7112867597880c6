/*
 * Renders a mixed feed in a RecyclerView where each FeedItem's getType value picks one of three
 * row kinds: tickets, plain feed posts and ad entries. getItemViewType passes that type to
 * onCreateViewHolder, which inflates a matching layout, and onBindViewHolder branches on the same
 * value to cast and fill the holder. Ticket rows open TipsActivity with the item's title and id,
 * going through TicketsActivity's shared static interstitialAd when its c() returns true. Ad rows
 * load an image and open an external link built from the item id and TicketsActivity.appId.
 */
package com.free.vip.soccer.predictions.tips;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.a_2;
import com.facebook.ads.j;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These three values must match what FeedItem.getType returns, because the same number drives
     * both the layout choice and the holder cast in onBindViewHolder.
     */
    private final int TYPE_TICKET=0;
    private final int TYPE_FEED=1;
    private final int TYPE_ADS=2;
    private List<FeedItem> items;
    private Context context;

    public TipsAdapter(List<FeedItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the stored type lets RecyclerView keep a separate recycle pool per kind, so a
        // ticket holder is never handed to a feed row.
        return this.items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TICKET:
                View ticketView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_list_item, parent, false);
                return new TicketViewHolder(ticketView);
            case TYPE_FEED:
                View feedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_list_item, parent, false);
                return new FeedViewHolder(feedView);
            case TYPE_ADS:
                // Ads reuse FeedViewHolder with their own layout, so that layout must contain the
                // same view ids, including card_view and image_image_view, which the ads branch
                // uses.
                View adsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.giant_boost_ads_list, parent, false);
                return new FeedViewHolder(adsView);
        }
        // Items must carry only 0, 1 or 2; any other type returns null as the holder.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Declared final so the click listeners below can capture it; each bind replaces the
        // previous listener, so a recycled row never opens the item it showed before.
        final FeedItem item = items.get(position);
        if (item.getType() == TYPE_TICKET) {
            final TicketViewHolder ticketViewHolder=(TicketViewHolder)holder;
            ticketViewHolder.titleText.setText(item.getTitle());
            ticketViewHolder.dateText.setText(item.getDate());
            ticketViewHolder.sportTypeText.setText(item.getSportType());

            // Both visibility branches are set because a recycled holder keeps the state of the
            // last row bound to it; the description must be non-null, and an empty one hides the
            // view.
            if(item.getDescription().equals("")){
                ticketViewHolder.descriptionText.setVisibility(View.GONE);
            }else{
                ticketViewHolder.descriptionText.setVisibility(View.VISIBLE);
                ticketViewHolder.descriptionText.setText(item.getDescription());
            }

            ticketViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show a loaded interstitial first and open the tips once the listener reports back
                    if(TicketsActivity.interstitialAd.c()){
                        TicketsActivity.interstitialAd.d();

                        // Only the e callback acts: it calls TicketsActivity.loadInterstitialAd
                        // before starting TipsActivity, and the other five callbacks do nothing.
                        TicketsActivity.interstitialAd.a(new j() {
                            @Override
                            public void a(a_2 ad) {

                            }

                            @Override
                            public void a(a_2 ad, com.facebook.ads.b adError) {

                            }

                            @Override
                            public void b(a_2 ad) {

                            }

                            @Override
                            public void c(a_2 ad) {

                            }

                            @Override
                            public void d(a_2 ad) {

                            }

                            @Override
                            public void e(a_2 ad) {
                                TicketsActivity.loadInterstitialAd();
                                Intent intent=new Intent(context,TipsActivity.class);
                                intent.putExtra("title",item.getTitle());
                                intent.putExtra("id",item.getId());
                                context.startActivity(intent);
                            }
                        });

                    }else{
                        // Same extras as the callback path, so TipsActivity receives title and id
                        // either way.
                        Intent intent=new Intent(context,TipsActivity.class);
                        intent.putExtra("title",item.getTitle());
                        intent.putExtra("id",item.getId());
                        context.startActivity(intent);
                    }
                }
            });
        }
        else if(item.getType()==TYPE_FEED){
            FeedViewHolder feedHolder=(FeedViewHolder)holder;
            // The feed branch leaves cardView and imageView untouched, so these rows get no click
            // action and no image.
            feedHolder.createdAtText.setText(item.getCreatedAt());
            feedHolder.titleText.setText(item.getTitle());
            feedHolder.descriptionText.setText(item.getDescription());
        }
        else if(item.getType()==TYPE_ADS){
            FeedViewHolder feedHolder=(FeedViewHolder)holder;
            feedHolder.createdAtText.setText(item.getCreatedAt());
            feedHolder.titleText.setText(item.getTitle());
            feedHolder.descriptionText.setText(item.getDescription());

            // Picasso loads the image asynchronously into imageView, using the item's image value
            // as the last path segment.
            Picasso.with(context)
                    .load("http://ads.example/public/uploads/items_images/128/"+item.getImage())
                    .into(feedHolder.imageView);
            feedHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    // The item id and TicketsActivity.appId go into the query string as id and
                    // appId, and ACTION_VIEW hands the link to whichever app handles it.
                    intent.setData(Uri.parse("http://ads.example/public/go_ad?id="+item.getId()+"&appId="+TicketsActivity.appId));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds the views of a ticket row; its text fields read ticket-specific ids, so it fits only
     * ticket_list_item.
     */
    public class TicketViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardView;
        public TextView titleText, dateText,sportTypeText,descriptionText;
        public TicketViewHolder(View itemView) {
            super(itemView);
            // card_view is a LinearLayout in the ticket layout but a CardView in the feed layouts.
            // The two field types must match their layouts.
            cardView = itemView.findViewById(R.id.card_view);
            titleText = itemView.findViewById(R.id.title);
            dateText = itemView.findViewById(R.id.date);
            sportTypeText=itemView.findViewById(R.id.ticket_sport_type);
            descriptionText=itemView.findViewById(R.id.ticket_description);
        }
    }

    /**
     * Shared by feed and ad rows; its fields cover both layouts, and any view a layout lacks comes
     * back null from findViewById.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder{
        public CardView cardView;
        public TextView createdAtText,titleText,descriptionText;
        public ImageView imageView;
        public FeedViewHolder(View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.card_view);
            createdAtText=itemView.findViewById(R.id.created_at_text_view);
            titleText=itemView.findViewById(R.id.title_text_view);
            descriptionText=itemView.findViewById(R.id.description_text_view);
            imageView=itemView.findViewById(R.id.image_image_view);
        }
    }
}
