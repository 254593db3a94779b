/*
 * Flattens a FileSticker's groups into one list of StickerItem entries, one per file name. Each
 * entry gets a "dir/name" path and a VIP flag, set when the group's VIP list holds that name.
 */
package com.lanbenia.obdedex.data.model;

import java.util.ArrayList;
import java.util.List;

public class StickerInfo {
    private List<StickerItem> filePathList;
    public StickerInfo(FileSticker fileSticker) {
        filePathList = new ArrayList<>();
        List<FileSticker.StickerList> stickerLists = fileSticker.getStickerList();
        for (FileSticker.StickerList stickerList: stickerLists) {
            String dir = stickerList.getDir();
            List<String> fileList = stickerList.getList();
            for (String fileName: fileList) {
                StickerItem stickerItem=new StickerItem();
                // A dir of "a" and a file of "b.png" give the path "a/b.png".
                stickerItem.setSticker(String.format("%s/%s", dir,fileName));
                List<String> listVip = stickerList.getListVip();
                // The match is against the bare file name, not the joined path, so the VIP list
                // must hold names without the dir.
                if (listVip.contains(fileName)){
                    stickerItem.setVip(true);
                }else {
                    stickerItem.setVip(false);
                }
                filePathList.add(stickerItem);
            }
        }
    }

    public List<StickerItem> getFilePathList() {
        return filePathList;
    }
}
