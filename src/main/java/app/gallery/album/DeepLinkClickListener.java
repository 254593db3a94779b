package app.gallery.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import com.draveto.module.gallery.fragment.AlbumDetailsFragment;

import e.x.m$a;

import f.q.c.j_2;

import java.util.ArrayDeque;

/**
 * Stateless, so one shared INSTANCE serves every view.
 */
public final class DeepLinkClickListener implements View.OnClickListener {
    public static final DeepLinkClickListener INSTANCE = new DeepLinkClickListener();

    // Navigates up; with a single back stack entry the parent destination is rebuilt as a new task
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = AlbumDetailsFragment.INIT_FLAG;
        j_2.d(view, "it");
        j_2.f(view, "$this$findNavController");
        NavController controller = e.q.a.e(view);
        j_2.b(controller, "Navigation.findNavController(this)");
        if (controller.d() == 1) {
            e.x.l current = controller.c();
            int destinationId = current.c_4;
            e.x.m parent = current.b_3;
            // Climbs the parents, carrying the id of the level just left, until it reaches a
            // parent whose j differs from that id. If the chain runs out first, the click does
            // nothing.
            while (true) {
                if (parent != null) {
                    if (parent.j != destinationId) {
                        Bundle bundle = new Bundle();
                        Activity activity = controller.b_3;
                        // The starting intent and its matched arguments are carried along only
                        // when the host activity was launched with data.
                        if (!(activity == null || activity.getIntent() == null || controller.b_3.getIntent().getData() == null)) {
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", controller.b_3.getIntent());
                            e.x.l.a match = controller.d.e(new e.x.k_2(controller.b_3.getIntent()));
                            if (match != null) {
                                bundle.putAll(match.a.a(match.b));
                            }
                        }
                        Context context = controller.getContext();
                        Intent intent;
                        // Relaunches the same activity class. Outside an activity it falls back to
                        // the package's launch intent, or an empty Intent if there is none.
                        if (context instanceof Activity) {
                            intent = new Intent(context, context.getClass());
                        } else {
                            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            if (launchIntentForPackage == null) {
                                launchIntentForPackage = new Intent();
                            }
                            intent = launchIntentForPackage;
                        }
                        // 268468224 = 0x10008000 = FLAG_ACTIVITY_NEW_TASK (0x10000000) |
                        // FLAG_ACTIVITY_CLEAR_TASK (0x8000): the target starts in a fresh task.
                        intent.addFlags(268468224);
                        e.x.m graph = controller.d;
                        if (graph != null) {
                            int parentId = parent.c_4;
                            // Breadth-first search for the node whose id matches the parent's.
                            // Nested graphs are expanded into the queue, so a parent at any depth
                            // is found.
                            ArrayDeque arrayDeque = new ArrayDeque();
                            arrayDeque.add(graph);
                            e.x.l found = null;
                            while (!arrayDeque.isEmpty() && found == null) {
                                e.x.l node = (e.x.l) arrayDeque.poll();
                                if (node.c_4 == parentId) {
                                    found = node;
                                } else if (node instanceof e.x.m) {
                                    e.x.m navGraph = (e.x.m) node;
                                    m$a children = new m$a(navGraph);
                                    while (children.hasNext()) {
                                        arrayDeque.add((e.x.l) children.next());
                                    }
                                }
                            }
                            if (found != null) {
                                intent.putExtra("android-support-nav:controller:deepLinkIds", found.b());
                                intent.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                                if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") != null) {
                                    e.j.b.o taskStack = new e.j.b.o(context);
                                    taskStack.a(new Intent(intent));
                                    int index = 0;
                                    // Every intent in the built stack gets the full deep-link
                                    // intent as an extra, not only the first one.
                                    while (index < taskStack.a_4.size()) {
                                        taskStack.a_4.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                                        index++;
                                    }
                                    // Starts the stack and then finishes the host activity, if
                                    // there is one.
                                    taskStack.c();
                                    Activity hostActivity = controller.b_3;
                                    if (hostActivity != null) {
                                        hostActivity.finish();
                                        return;
                                    }
                                    return;
                                }
                                throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                            }
                            // Reached when the parent's id is absent from the graph.
                            throw new IllegalArgumentException("Navigation destination " + e.x.l.d(context, parentId) + " cannot be found in the navigation graph " + graph);
                        }
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    // Moves up one level: this parent's id becomes the value compared against the
                    // next parent.
                    destinationId = parent.c_4;
                    parent = parent.b_3;
                } else {
                    return;
                }
            }
        } else {
            controller.g();
        }
    }
}
