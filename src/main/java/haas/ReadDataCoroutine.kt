package haas

/**
 * 読み込み用のリーダーからデータを読み込む処理
 */
val readDataBlock: suspend (StorageReader, Boolean) -> Any? = { reader, _ -> reader.readData() }
