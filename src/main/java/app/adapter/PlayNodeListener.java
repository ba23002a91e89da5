/*
 * Defines callbacks for a single tapped play node and for a list of selected nodes.
 */
package app.adapter;

import com.libs.play.Class_0604_PlayNode;

import java.util.List;

public interface PlayNodeListener {

    void onNodeClicked(Class_0604_PlayNode node);

    void onNodesSelected(List<Class_0604_PlayNode> list);

}
