/*
 * Plain holder grouping an open file connection, an int of flags and its streams.
 */
import java.io.DataInputStream;
import java.io.OutputStream;

import javax.microedition.io.file.FileConnection;

final class FileLink {
  FileConnection file;

  int flags;

  DataInputStream input;

  OutputStream output;
}
