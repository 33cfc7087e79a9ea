/*
 * Adapter for an expandable list of month groups, each with its files. Titles and file lists are
 * parallel lists indexed by group. A separate list of group check states starts from the files'
 * states and is refreshed through update or update_check. Group and child check boxes keep their
 * current positions in view tags, because rows are recycled, and the boxes report taps to the two
 * listeners.
 */
package com.norvitor.abp.aneu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvitor.abp.aneu.R;
import com.norvitor.abp.aneu.ui.entity.Video;
import com.norvitor.abp.aneu.ui.util.Tool;

import java.io.File;
import java.util.ArrayList;

/**
 * Month groups with their files. Each group keeps a check state that is checked when all of its
 * files are; an empty group (after a delete) always shows unchecked.
 */
public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {

    private final ArrayList<String> groupTitles;
    private final ArrayList<ArrayList<Video>> childLists;
    private final Context context;
    /**
     * This list can be shorter than the groups when groups are added after construction;
     * setGroupCheck pads it, and getGroupView treats missing entries as unchecked.
     */
    private final ArrayList<Boolean> groupChecks = new ArrayList<>();
    private OnGroupListener groupListener;
    private OnClickListener childListener;

    public MyBaseExpandableListAdapter(ArrayList<String> groupTitles,
                                       ArrayList<ArrayList<Video>> childLists, Context context) {
        this.groupTitles = groupTitles;
        this.childLists = childLists;
        this.context = context;
        // For example, a group whose three files are all checked starts checked; a group with one
        // unchecked file, or with no files, starts unchecked.
        for (int i = 0; i < childLists.size(); i++) {
            groupChecks.add(allChecked(childLists.get(i)));
        }
    }

    public void setGroupOnClick(OnGroupListener listener) {
        this.groupListener = listener;
    }

    public void setExpandOnClick(OnClickListener listener) {
        this.childListener = listener;
    }

    /** Refreshes the check state of the group that owns this child list (matched by identity). */
    public void update(ArrayList<Video> childList) {
        // The comparison uses ==, so an equal copy of a list matches no group. This method does
        // not redraw the list.
        for (int i = 0; i < childLists.size(); i++) {
            if (childLists.get(i) == childList) {
                setGroupCheck(i, allChecked(childList));
            }
        }
    }

    /** Refreshes one group's check state from its files and redraws. */
    public void update_check(int group) {
        if (group >= 0 && group < childLists.size()) {
            setGroupCheck(group, allChecked(childLists.get(group)));
        }
        // The list is redrawn even when the group index is out of range.
        notifyDataSetChanged();
    }

    private void setGroupCheck(int group, boolean checked) {
        // Missing entries up to the index are padded with false. For example, with 2 entries and
        // group 4, three entries are added and then index 4 is set.
        while (groupChecks.size() <= group) {
            groupChecks.add(false);
        }
        groupChecks.set(group, checked);
    }

    private static boolean allChecked(ArrayList<Video> list) {
        // An empty list counts as not all checked, so a group emptied by deletion shows unchecked.
        if (list.isEmpty()) {
            return false;
        }
        for (Video video : list) {
            if (!video.isCheck()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // expandGroup(0) asks for group 0 even when there are no groups
        return groupPosition < childLists.size() ? childLists.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childLists.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The listener is attached only when the row is inflated; it reads the group from the
            // tag, because a recycled row may now show another group.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
            final CheckBox box = convertView.findViewById(R.id.cb_group);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int group = (int) box.getTag();
                    // Only the group's own state changes here; the files' check states are left to
                    // the listener.
                    setGroupCheck(group, box.isChecked());
                    if (groupListener != null) {
                        groupListener.onClick(group, box.isChecked());
                    }
                }
            });
        }
        // groupTitles and childLists must be the same size, or this lookup throws for the extra
        // titles.
        ArrayList<Video> children = childLists.get(groupPosition);
        TextView title = convertView.findViewById(R.id.tv_group_title);
        // The full-width parentheses add the file count, for example a title followed by （3） for
        // three files.
        title.setText(groupTitles.get(groupPosition) + "（" + children.size() + "）");
        CheckBox box = convertView.findViewById(R.id.cb_group);
        box.setTag(groupPosition);
        // This shows checked only when the group has files, has a stored state, and that state is
        // true.
        box.setChecked(!children.isEmpty() && groupPosition < groupChecks.size()
                && groupChecks.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child, parent, false);
            final CheckBox box = convertView.findViewById(R.id.cb_child);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds {group, child} and is set on each bind, so a recycled row
                    // reports the positions it currently shows.
                    int[] pos = (int[]) box.getTag();
                    if (childListener != null) {
                        childListener.onClick(pos[0], pos[1], box.isChecked());
                    }
                }
            });
        }
        Video video = childLists.get(groupPosition).get(childPosition);
        File file = video.getFile();
        ((TextView) convertView.findViewById(R.id.tv_child_name)).setText(file.getName());
        ((TextView) convertView.findViewById(R.id.tv_child_size)).setText(Tool.getFormatSize(file.length()));
        CheckBox box = convertView.findViewById(R.id.cb_child);
        box.setTag(new int[]{groupPosition, childPosition});
        box.setChecked(video.isCheck());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnGroupListener {
        void onClick(int groupPosition, boolean isChecked);
    }

    public interface OnClickListener {
        void onClick(int groupPosition, int childPosition, boolean isChecked);
    }
}
