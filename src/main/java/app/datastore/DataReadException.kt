package app.datastore

import java.io.IOException

// What a PersistentStore holds can't be read back.
class DataReadException(message: String, cause: Throwable?) : IOException(message, cause)
