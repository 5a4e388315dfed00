package app.core

// Parts AppController declares (lateinit) that no caller reads or fills yet.
interface CrashReporter
interface OutboundQueue
interface CryptoMessage
interface SQLCipherDatabase
interface CryptoApiService
