package app.obdedex.core.ui.viewmodel;

import app.remotedata.RemoteCategory;
import app.remotedata.RemoteDataLoader;

import java.util.ArrayList;

/**
 * Posts the loader's lists into the view model: first the cached one, then the fresh one from the
 * server, each replacing the last. The loader calls on its own thread.
 */
public final class RemoteDataLoadCallback implements RemoteDataLoader.RemoteDataCallback {
    public final RemoteDataViewModel model;

    public RemoteDataLoadCallback(RemoteDataViewModel model) {
        this.model = model;
    }

    @Override
    public void onRemoteDataLoaded(ArrayList<RemoteCategory> list) {
        model.remoteData.postValue(list);
    }

    @Override
    public void onCachedDataLoaded(ArrayList<RemoteCategory> list) {
        model.remoteData.postValue(list);
    }
}
