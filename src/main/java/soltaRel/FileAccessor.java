package soltaRel;

import java.io.File;

/** File checks for ThumbnailStreamOpener, kept apart so they can be replaced. */
class FileAccessor {

  public File toFile(String path) {
    return new File(path);
  }

  public boolean exists(File file) {
    return file.exists();
  }

  public long length(File file) {
    return file.length();
  }
}
