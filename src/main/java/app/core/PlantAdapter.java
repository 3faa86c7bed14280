/*
 * Feeds a RecyclerView with plant rows, each inflated from item_plant and bound through PlantsVH.
 * The adapter keeps its own list: filter narrows it against a source list by name and setPlants
 * replaces it, both followed by a full refresh. Clicks find the tapped row through the
 * RecyclerView given to setRecyclerView and pass the plant to the listener.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.User;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.PlantsVH;

import java.util.ArrayList;
import java.util.List;

public class PlantAdapter extends RecyclerView.Adapter<PlantsVH> {

    private List<Plant> plants;
    private final PlantListener listener;
    private RecyclerView recyclerView;
    private final User user;

    public PlantAdapter(PlantListener listener, List<Plant> data) {
        // Copies the caller's list, so clearing or refilling plants never changes the list passed
        // in.
        this.plants = new ArrayList<>(data);
        this.listener = listener;
        // The user is read once here; if it is null, onBindViewHolder leaves every row unbound.
        this.user = SessionManager.getInstance().getUser();
    }

    private static boolean matchesName(String filter, Plant plant) {
        // Only the name is lower-cased before the contains test, so the filter is expected in
        // lower case: "sol" matches "Solar Park".
        return plant.getName().toLowerCase().contains(filter);
    }

    public boolean filter(List<Plant> data, String filter) {
        plants.clear();
        // An empty filter restores all of data; otherwise a new list of matches replaces the
        // field.
        if (filter.isEmpty()) {
            plants.addAll(data);
        } else {
            plants = ListStream.from(data)
                    .filter(p -> matchesName(filter, p))
                    .toList()
            ;
        }
        notifyDataSetChanged();
        // Returns true when at least one plant remains to show.
        return !plants.isEmpty();
    }

    @NonNull
    @Override
    public PlantsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plant, parent, false);
        v.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // The position is looked up at click time rather than captured at bind, so it
                // matches the current list; clicks before setRecyclerView is called, or at a
                // position outside the list, are ignored.
                if (recyclerView != null) {
                    int itemPosition = recyclerView.getChildLayoutPosition(view);
                    if ((itemPosition >= 0) && plants.size() > itemPosition) {
                        Plant plant = plants.get(itemPosition);
                        if (plant != null) {
                            PlantSelection ps = PlantSelection.create();
                            ps.setPlantId(plant.getPlantId());
                            ps.setSourceTag(listener.getSourceTag());
                            listener.onPlantSelected(plant);
                        }
                    }
                }
            }
        });

        return new PlantsVH(v);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull PlantsVH holder, int position) {
        if ((plants != null) && (user != null)) {
            holder.bindPlant(plants.get(position), listener);
        }
    }

    public void setPlants(List<Plant> plantList) {
        this.plants.clear();
        this.plants.addAll(plantList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plants.size();
    }

}
