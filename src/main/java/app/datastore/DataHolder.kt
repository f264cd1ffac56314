package app.datastore

// A value read or written by PersistentStore, with its hash at that time and the store's version.
class DataHolder<T>(val value: T, val hash: Int, val version: Int)
