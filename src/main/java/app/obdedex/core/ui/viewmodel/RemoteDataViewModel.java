package app.obdedex.core.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.remotedata.RemoteCategory;

import java.util.List;

/**
 * Keeps a screen's remote data list (stickers, fonts) across configuration changes. The screen
 * creates remoteData and starts the loader once; RemoteDataLoadCallback posts what it loads.
 */
public class RemoteDataViewModel extends ViewModel {
    public MutableLiveData<List<RemoteCategory>> remoteData;
}
