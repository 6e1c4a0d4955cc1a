/*
 * Lays out and styles a horizontal progress bar of two to five nodes inside a ConstraintLayout.
 * Each node is an icon with a label, and connector lines join neighbouring icons. updateProgress
 * drives the other methods. It clones the layout's constraints and has showNodes collect the
 * visible views into nodeViews. It then chains them, and styleNodes, setNodeTexts and
 * centerTriangle read nodeViews by index before applyTo commits the constraints. The index
 * arithmetic holds only for a nodeCount between two and five.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;

import java.util.ArrayList;
import java.util.List;

class ProgressViewController {

    public ConstraintLayout layout;
    public ImageView firstNodeIcon;
    public ImageView secondNodeIcon;
    public ImageView thirdNodeIcon;
    public ImageView fourthNodeIcon;
    public ImageView lastNodeIcon;
    public View firstNodeLine;
    public View secondNodeLine;
    public View thirdNodeLine;
    public View fourthNodeLine;
    public TextView firstNodeText;
    public TextView secondNodeText;
    public TextView thirdNodeText;
    public TextView fourthNodeText;
    public TextView lastNodeText;
    public ImageView triangleIcon;
    /**
     * Filled by showNodes in a fixed order: nodeCount icons, then nodeCount labels, then nodeCount
     * - 1 lines. For four nodes that is icons at 0–3, labels at 4–7 and lines at 8–10. The field
     * is null until updateProgress assigns it, so the helper methods depend on running inside that
     * call.
     */
    public List<View> nodeViews;

    /**
     * The root must contain every one of these ids. Views for the middle slots are looked up even
     * when fewer nodes are shown; showNodes hides them later.
     */
    public ProgressViewController(View view) {
        layout = view.findViewById(R.id.aftersale_progress_layout);
        firstNodeIcon = view.findViewById(R.id.first_node_iv);
        firstNodeLine = view.findViewById(R.id.first_node_line);
        firstNodeText = view.findViewById(R.id.first_node_tv);
        secondNodeIcon = view.findViewById(R.id.second_node_iv);
        secondNodeLine = view.findViewById(R.id.second_node_line);
        secondNodeText = view.findViewById(R.id.second_node_tv);
        thirdNodeIcon = view.findViewById(R.id.third_node_iv);
        thirdNodeLine = view.findViewById(R.id.third_node_line);
        thirdNodeText = view.findViewById(R.id.third_node_tv);
        fourthNodeIcon = view.findViewById(R.id.fourth_node_iv);
        fourthNodeLine = view.findViewById(R.id.fourth_node_line);
        fourthNodeText = view.findViewById(R.id.fourth_node_tv);
        lastNodeIcon = view.findViewById(R.id.last_node_iv);
        lastNodeText = view.findViewById(R.id.last_node_tv);
        triangleIcon = view.findViewById(R.id.triangle_iv);

        // Only the four connector lines get software layers; icons, labels and the triangle keep
        // the default layer type.
        firstNodeLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        secondNodeLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        thirdNodeLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        fourthNodeLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    /**
     * The first and last slots are always shown. The second slot is added for three or more nodes,
     * the third for four or more, and the fourth only for five. Hidden slots are set to GONE and
     * left out of nodeViews, so the visible views sit at consecutive indices. Two nodes yield
     * first icon, last icon, first label, last label, first line.
     */
    public final void showNodes(ConstraintSet constraintSet, int nodeCount) {
        nodeViews.add(0, firstNodeIcon);
        constraintSet.setVisibility(firstNodeIcon.getId(), View.VISIBLE);
        if (nodeCount >= 3) {
            nodeViews.add(secondNodeIcon);
            constraintSet.setVisibility(secondNodeIcon.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(secondNodeIcon.getId(), View.GONE);
        }
        if (nodeCount >= 4) {
            nodeViews.add(thirdNodeIcon);
            constraintSet.setVisibility(thirdNodeIcon.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(thirdNodeIcon.getId(), View.GONE);
        }
        if (nodeCount == 5) {
            nodeViews.add(fourthNodeIcon);
            constraintSet.setVisibility(fourthNodeIcon.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(fourthNodeIcon.getId(), View.GONE);
        }
        nodeViews.add(lastNodeIcon);
        constraintSet.setVisibility(lastNodeIcon.getId(), View.VISIBLE);
        nodeViews.add(firstNodeText);
        constraintSet.setVisibility(firstNodeText.getId(), View.VISIBLE);
        if (nodeCount >= 3) {
            nodeViews.add(secondNodeText);
            constraintSet.setVisibility(secondNodeText.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(secondNodeText.getId(), View.GONE);
        }
        if (nodeCount >= 4) {
            nodeViews.add(thirdNodeText);
            constraintSet.setVisibility(thirdNodeText.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(thirdNodeText.getId(), View.GONE);
        }
        if (nodeCount == 5) {
            nodeViews.add(fourthNodeText);
            constraintSet.setVisibility(fourthNodeText.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(fourthNodeText.getId(), View.GONE);
        }
        nodeViews.add(lastNodeText);
        constraintSet.setVisibility(lastNodeText.getId(), View.VISIBLE);
        nodeViews.add(firstNodeLine);
        constraintSet.setVisibility(firstNodeLine.getId(), View.VISIBLE);
        if (nodeCount >= 3) {
            nodeViews.add(secondNodeLine);
            constraintSet.setVisibility(secondNodeLine.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(secondNodeLine.getId(), View.GONE);
        }
        if (nodeCount >= 4) {
            nodeViews.add(thirdNodeLine);
            constraintSet.setVisibility(thirdNodeLine.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(thirdNodeLine.getId(), View.GONE);
        }
        if (nodeCount == 5) {
            nodeViews.add(fourthNodeLine);
            constraintSet.setVisibility(fourthNodeLine.getId(), View.VISIBLE);
        } else {
            constraintSet.setVisibility(fourthNodeLine.getId(), View.GONE);
        }
    }

    /**
     * With two nodes, the first icon is chained between the parent's start and a guideline at half
     * width, and the last icon between that guideline and the parent's end. The single line spans
     * from the first icon's right edge to the last icon's left edge.
     */
    public final void chainNodes(ConstraintSet constraintSet) {
        constraintSet.setHorizontalChainStyle(firstNodeIcon.getId(), ConstraintSet.CHAIN_SPREAD);
        constraintSet.setGuidelinePercent(R.id.guide_line, 0.5f);
        constraintSet.addToHorizontalChain(firstNodeIcon.getId(), ConstraintSet.PARENT_ID, R.id.guide_line);
        constraintSet.addToHorizontalChain(lastNodeIcon.getId(), R.id.guide_line, ConstraintSet.PARENT_ID);
        constraintSet.connect(firstNodeLine.getId(), ConstraintSet.LEFT, firstNodeIcon.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(firstNodeLine.getId(), ConstraintSet.RIGHT, lastNodeIcon.getId(), ConstraintSet.LEFT);
    }

    /**
     * Centers the triangle under the label of the node whose 1-based position equals state. For
     * example, state 3 with four nodes uses nodeViews[4 + 2]. If state lies outside 1..nodeCount,
     * nothing changes and the triangle keeps its cloned position.
     */
    public final void centerTriangle(ConstraintSet constraintSet, int nodeCount, int state) {
        for (int index = 0; index < nodeCount; ++index) {
            View nodeText = nodeViews.get(nodeCount + index);
            if (state == index + 1) {
                constraintSet.centerHorizontally(triangleIcon.getId(), nodeText.getId());
                break;
            }
        }
    }

    public final void styleNodes(ConstraintSet constraintSet, int nodeCount, int state) {
        Drawable unselectedIcon = new ShapeBuilder().shape(1).solidColor(R.color.white_b3).build();
        int unselectedTextColor = Color.parseColor("#ccffffff"); // white + 80%
        int unselectedIconSize = CommonTools.dpToPx(6);
        int selectedIconSize = CommonTools.dpToPx(20);
        ImageView nodeIcon;
        TextView nodeText;
        for (int index = 0; index < nodeCount; ++index) {
            nodeIcon = (ImageView) nodeViews.get(index);
            nodeText = (TextView) nodeViews.get(nodeCount + index);
            // For state 1, the first node gets the same styling the reached branch below would
            // give, and the loop moves on.
            if (index == 0 && 1 == state) {
                nodeIcon.setImageResource(R.drawable.yj_order_ic_aftersale_processing);
                nodeText.setTextColor(Color.WHITE);
                constraintSet.constrainWidth(nodeIcon.getId(), selectedIconSize);
                constraintSet.constrainHeight(nodeIcon.getId(), selectedIconSize);
                continue;
            }
            // The line to the left of node i sits at 2 * nodeCount + i - 1; node 0 has none.
            View nodeLine = (index == 0) ? null : nodeViews.get(nodeCount * 2 + index - 1);
            if (index + 1 <= state) {
                if (nodeLine != null) nodeLine.setSelected(true);
                nodeIcon.setImageResource(R.drawable.yj_order_ic_aftersale_processing);
                nodeText.setTextColor(Color.WHITE);
                constraintSet.constrainWidth(nodeIcon.getId(), selectedIconSize);
                constraintSet.constrainHeight(nodeIcon.getId(), selectedIconSize);
            } else {
                if (nodeLine != null) nodeLine.setSelected(false);
                nodeIcon.setImageDrawable(unselectedIcon);
                nodeText.setTextColor(unselectedTextColor);
                constraintSet.constrainWidth(nodeIcon.getId(), unselectedIconSize);
                constraintSet.constrainHeight(nodeIcon.getId(), unselectedIconSize);
            }
        }
    }

    /**
     * Node i's label gets texts[i], so texts needs at least nodeCount entries, as it has when
     * nodeCount is texts.size(). A null or empty list leaves the labels unchanged.
     */
    public final void setNodeTexts(List<String> texts, int nodeCount) {
        if (CollectionUtils.isEmpty(texts)) {
            return;
        }
        TextView nodeText;
        for (int index = 0; index < nodeCount; ++index) {
            nodeText = (TextView) nodeViews.get(nodeCount + index);
            nodeText.setText(texts.get(index));
        }

    }

    public void updateProgress(int state, List<String> texts) {
        // A null or empty list returns before the layout is touched.
        if (CollectionUtils.isEmpty(texts)) {
            return;
        }
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning keeps every constraint that is not rewritten below.
        constraintSet.clone(layout);
        int nodeCount = texts.size();
        // A capacity of 3n - 1 matches what showNodes adds: n icons, n labels and n - 1 lines. A
        // new list also discards the previous call's views.
        nodeViews = new ArrayList<>(nodeCount * 3 - 1);
        showNodes(constraintSet, nodeCount);

        if (nodeCount == 2) {
            chainNodes(constraintSet);
        } else {
            // For three to five nodes, a spread-inside chain puts the end icons at the parent
            // edges and spaces the rest evenly. With three nodes, icon 1 sits between icons 0 and
            // 2.
            constraintSet.setHorizontalChainStyle(firstNodeIcon.getId(), ConstraintSet.CHAIN_SPREAD_INSIDE);
            for (int index = 0; index < nodeCount; ++index) {
                View icon = nodeViews.get(index);
                int iconId = icon.getId();
                int leftNodeId = (index == 0) ? ConstraintSet.PARENT_ID : nodeViews.get(index - 1).getId();
                int rightNodeId = (index == (nodeCount - 1)) ? ConstraintSet.PARENT_ID : nodeViews.get(index + 1).getId();
                constraintSet.addToHorizontalChain(iconId, leftNodeId, rightNodeId);

                constraintSet.centerHorizontally(nodeViews.get(nodeCount + index).getId(), icon.getId());

                if (index < (nodeCount - 1)) {
                    View line = nodeViews.get(nodeCount * 2 + index);
                    int lineId = line.getId();
                    constraintSet.connect(lineId, ConstraintSet.LEFT, nodeViews.get(index).getId(), ConstraintSet.RIGHT);
                    constraintSet.connect(lineId, ConstraintSet.RIGHT, nodeViews.get(index + 1).getId(), ConstraintSet.LEFT);
                }
            }
        }

        styleNodes(constraintSet, nodeCount,state);
        setNodeTexts(texts, nodeCount);
        centerTriangle(constraintSet, nodeCount, state);

        // Edits in constraintSet reach the layout only here, so every constraint change must come
        // before this call.
        constraintSet.applyTo(layout);
    }

}
