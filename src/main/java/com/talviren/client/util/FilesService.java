/*
 * Keeps two lists of autocomplete results, recent and favorite searches, as serialized files in
 * the app's private files directory. It also builds paths for other files there and in the cache
 * directory. Saving goes through saveSearchesList, which writes a non-empty list through IOService
 * and deletes the file for an empty or null list. Reading goes through getAutocompleteList, which
 * deserializes the file back, and removeAllFiles deletes both list files.
 */
package com.talviren.client.util;

import com.talviren.client.model.AutocompleteResult;
import com.talviren.common.util.CrashHandlingService;
import com.talviren.common.util.IOService;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FilesService {

  /**
   * Stored lists are found only by these names, so renaming one leaves lists saved under the old
   * name unread.
   */
  public final String FAVORITE_SEARCHES_LIST_NAME = "address_list";
  public final String LAST_SEARCHES_LIST_NAME = "last_searches_list";

  @Inject
  TalviRenApplication application;

  @Inject
  CrashHandlingService crashHandlingService;

  @Inject
  IOService ioService;

  @Inject
  public FilesService() {
  }

  public void removeAllFiles() {
    new File(getAddressListFilePath(FAVORITE_SEARCHES_LIST_NAME)).delete();
    new File(getAddressListFilePath(LAST_SEARCHES_LIST_NAME)).delete();
  }

  public String getBarcodePath(String contents){
    // Built under the cache directory through the static application accessor, not the injected
    // field; contents is appended to the file name unchanged.
    return String.format("%s%sbarcode_%s", TalviRenApplication.get().getInjector().getApplication().getCacheDir().getAbsolutePath(), File.separator, contents);
  }

  public void saveLastSearchesList(ArrayList<AutocompleteResult> lastSearchesList) {
    saveSearchesList(lastSearchesList, LAST_SEARCHES_LIST_NAME);
  }

  public ArrayList<AutocompleteResult> getLastSearchesList() {
    return getAutocompleteList(LAST_SEARCHES_LIST_NAME);
  }

  public void saveFavoriteSearchesList(ArrayList<AutocompleteResult> favoritesList) {
    saveSearchesList(favoritesList, FAVORITE_SEARCHES_LIST_NAME);
  }

  public ArrayList<AutocompleteResult> getFavoriteSearchesList() {
    return getAutocompleteList(FAVORITE_SEARCHES_LIST_NAME);
  }

  private String getAddressListFilePath(String fileName) {
    // Both list files sit directly in the files directory, for example the files directory path, a
    // separator, then last_searches_list.
    return String.format("%s%s%s", application.getFilesDir().getAbsolutePath(), File.separator, fileName);
  }

  private ArrayList<AutocompleteResult> getAutocompleteList(String fileName) {
    ArrayList<AutocompleteResult> searches = null;
    byte[] data = ioService.readFile(getAddressListFilePath(fileName));
    // A null or zero-length read gives null, not an empty list, so callers must handle null. The
    // cast assumes the bytes were written by saveSearchesList.
    if (data != null && data.length >= 1) {
      searches = (ArrayList<AutocompleteResult>) ioService.deserialize(data);
    }
    return searches;
  }

  private void saveSearchesList(ArrayList<AutocompleteResult> searches, String fileName) {
    String filePath = getAddressListFilePath(fileName);
    // Null or empty input deletes the file, so the next read returns null rather than an empty
    // list.
    if (searches != null && searches.size() >= 1) {
      ioService.writeFile(ioService.serialize(searches), filePath);
    } else {
      new File(filePath).delete();
    }
  }

  /**
   * @param fname the name of the file in the application's files directory
   * @return a new {@link File} object for accessing the file in the files directory
   */
  public File getFile(String fname) {
    TalviRenApplication application = TalviRenApplication.get();
    File file = application.getInjector().getApplication().getFilesDir();
    // Builds the path only; the file need not exist.
    return new File(file.getAbsolutePath() + File.separator + fname);
  }

  public boolean removeFile(String fname) {
    File file = getFile(fname);
    // File.delete returns false when deletion fails, including when the file does not exist.
    return file.delete();
  }
}
