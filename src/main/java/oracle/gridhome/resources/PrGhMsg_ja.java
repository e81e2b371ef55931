/*
 * Supplies the Japanese-locale message table for provisioning status, warning and error reports,
 * as a ListResourceBundle whose only data is one static two-column array. Each row keys a message
 * by an identifier taken from PrGhMsgID and maps it to a three-element String array: the localized
 * text with numbered placeholders such as {0} and {1}, then an English "*Cause:" line and an
 * English "*Action:" line. The _ja suffix lets ResourceBundle.getBundle pick this class over the
 * base bundle when a Japanese locale is requested. Control passes only through getContents, which
 * the ResourceBundle machinery calls when it builds its key lookup. The identifiers come from
 * PrGhMsgID, so a message added there needs a matching row here to resolve in Japanese.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * <p>
 * Provisioning Framework translatable messages.
 */
public class PrGhMsg_ja extends ListResourceBundle {

    /*
     * (non-Javadoc)
     * 
     * @see java.util.ResourceBundle#getContents()
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static table itself rather than a new array, and ListResourceBundle
        // reads it when it builds its lookup map on the first key request. While building that map
        // it throws NullPointerException on a null key or value, and a repeated key lets the later
        // row replace the earlier one. Each value is a String[] rather than a String, so
        // ResourceBundle.getString would fail with ClassCastException on these keys. Callers must
        // use getObject or getStringArray and then take element 0 for the text, 1 for the cause
        // and 2 for the action.
        return contents;
    }

    /**
     * All message strings and ids.
     */
    private static final Object[][] contents = {

        /**********************************************************************
         * Messages for RHP
         **********************************************************************/
        { PrGhMsgID.DONE.ID,
            new String[] { "完了しました。", "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.STARTING_DB_CREATION.ID,
            new String[] {
                "ノード{0}でデータベース作成を開始中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.STARTING_CLONE_OP.ID,
            new String[] { "クローン操作を開始中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.STARTING_DB_DEL.ID,
            new String[] {
                "データベース削除を開始中...", "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.CHANGING_GROUP.ID,
            new String[] { "グループを変更中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.COPYING_HOME.ID,
            new String[] { "ホーム・コンテンツをコピー中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.CHANGING_OWNER.ID,
            new String[] {
                "ユーザー{0}にホーム所有権を変更中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.CHANGING_OWNER_GROUP.ID,
            new String[] {
                "ユーザー{0}およびグループ{1}にホーム所有権を変更中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.GRIDHOME_DONE.ID,
            new String[] { "完了しました。", "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_ROOTSCRIPT.ID,
            new String[] {
                "ノード{0}でrootスクリプトを実行しています。",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_ROOTSCRIPT.ID,
            new String[] {
                "ノード{0}でrootスクリプトが正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_CLONE_OP.ID,
            new String[] {
                "クローニング操作が正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_DETACH_HOME.ID,
            new String[] {
                "ホームのデタッチ操作を実行中...", "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_DETACH_HOME.ID,
            new String[] {
                "ホームのデタッチ操作が正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_ATTACH_HOME.ID,
            new String[] {
                "ホームのアタッチ操作を実行中...", "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_ATTACH_HOME.ID,
            new String[] {
                "ホームのアタッチ操作が正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_CONFIGSH.ID,
            new String[] {
                "ノード{0}で構成スクリプトを実行中",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_CONFIGSH.ID,
            new String[] {
                "ノード{0}で構成スクリプトが正常に実行されました",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID,
            new String[] {
                "ノード{0}で構成後スクリプトを実行中",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID,
            new String[] {
                "ノード{0}で構成後スクリプトが正常に実行されました",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_ADDGHC.ID,
            new String[] {
                "ノード{0}で高速ホーム・プロビジョニング・クライアントの追加操作を実行中",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_STARTGHC.ID,
            new String[] {
                "ノード{0}で高速ホーム・プロビジョニング・クライアントの起動操作を実行中",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.STARTING_DB_UPGRADE.ID,
            new String[] {
                "ノード{0}でデータベースのアップグレードを開始中...",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.UPDATING_INVENTORY.ID,
            new String[] { "ノードでインベントリを更新中: {0}。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.UPDATED_INVENTORY.ID,
            new String[] { "ノードでインベントリが更新されました: {0}。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.INVENTORY_LOCATION.ID,
            new String[] {
                "インベントリ・ファイル{0}を使用してクローニングしています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.DELETING_INST.ID,
            new String[] { "インスタンス\"{0}\"を削除しています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.ADDING_INST.ID,
            new String[] { "\"{0}\"でインスタンスを追加しています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_USERACTION.ID,
            new String[] {
                "ユーザー・アクション{0}の実行中...", "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.DONE_EXECUTING_USERACTION.ID,
            new String[] {
                "ユーザー・アクション{0}の実行を完了しました...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_USERACTION_NODES.ID,
            new String[] {
                "ノード\"{1}\"でユーザー・アクション{0}を実行中...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_USERACTION_DB.ID,
            new String[] {
                "ノード\"{2}\"のデータベース{1}でユーザー・アクション{0}を実行中...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.DELETING_CAND_SERV.ID,
            new String[] {
                "候補サーバーのサーバー\"{0}\"を削除しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.ADDING_CAND_SERV.ID,
            new String[] {
                "候補サーバーとしてサーバー\"{0}\"を追加しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID,
            new String[] {
                "ノード{0}でrootpreスクリプトを実行中...",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID,
            new String[] {
                "ノード{0}でrootpreスクリプトが正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID,
            new String[] {
                "ノード{0}でプラガブル・データベースの追加を開始しています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.STARTING_PDB_DEL.ID,
            new String[] {
                "プラガブル・データベースの削除を開始しています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID,
            new String[] {
                "データベース{0}のアップグレード前のチェックを実行しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID,
            new String[] {
                "ノード{1}でプラガブル・データベース{0}の移動操作を開始しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID,
            new String[] {
                "ノード{0}で構成後スクリプトが正常に実行されました",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID,
            new String[] {
                "ノード{0}で構成後スクリプトが警告付きで正常に実行されました。\n{1}",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID,
            new String[] { "ノード{0}で構成後スクリプトが失敗しました",
                "*Cause: Status message.",
                "*Action: Examine the accompanying error messages."
                        + "" } },

        { PrGhMsgID.DBUA_ARGS_SPECIFIED.ID,
            new String[] {
                "ユーザーが指定した追加のDBUA引数は{0}です",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID,
            new String[] {
                "DBCAデータベース作成引数-sidを{0}に設定しています",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.SET_LOCATION_ON_TARGET.ID, new String[] {
            "イメージ・リポジトリ{0}からターゲット上のデフォルトの場所を設定中です。",
            "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.LOT_PATH.ID, new String[] {
            "ターゲットの場所: {0}", "*Cause:", "*Action:" } },
        { PrGhMsgID.DAPTAPATCH_OUTPUT.ID,
            new String[] {
                "データパッチ出力は\"{0}\"にあります",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.STARTING_DB_AU_SETUP.ID,
            new String[] {
                "ノード{0}で自動アップグレード設定を開始しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.STARTING_DB_AU_EXEC.ID,
            new String[] {
                "ノード{0}で自動アップグレード・ツールを開始しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.COMPLETED_DB_AU_EXEC.ID,
            new String[] {
                "自動アップグレード・ツールがノード{0}で正常に完了しました...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.STARTING_DB_AU_PREREQS.ID,
            new String[] {
                "ノード{0}で自動アップグレード前提条件検証を開始しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.DEPLOY_IMAGE.ID,
            new String[] {
                "クライアント\"{1}\"の\"{0}\"でイメージをデプロイしています。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.DEPLOY_IMAGE_SUCC.ID,
            new String[] { "イメージのデプロイが完了しました。",
                "*Cause: Status message", "*Action: Not an error" } },
        { PrGhMsgID.IS_GIMR.ID,
            new String[] { "この作業用コピーはGIMRホームのものです",
                "*Cause:",
                "*Action:" } },
        { PrGhMsgID.CKSUM.ID,
            new String[] { "チェックサム: {0}", "*Cause:",
                "*Action:" } },
        { PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID,
            new String[] {
                "\"mcpostpatch\"スクリプトをノード\"{0}\"で実行しています...",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID,
            new String[] {
                "実行中の\"mcpostpatch\"スクリプトが完了しました...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID,
            new String[] {
                "\"prepatch\"スクリプトをノード{0}で実行しています。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID,
            new String[] {
                "ノード{0}で\"prepatch\"スクリプトが正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID,
            new String[] {
                "\"postpatch\"スクリプトをノード{0}で実行しています。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID,
            new String[] {
                "ノード{0}で\"postpatch\"スクリプトが正常に実行されました。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID,
            new String[] {
                "オプション\"{1}\"が指定された{0}スクリプトをノード\"{2}\"で実行しています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID,
            new String[] {
                "カスタム・スクリプトの実行を終了コード{0}で完了しました...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.NO_AVAILABLE_INSTANCE.ID,
            new String[] {
                "スクリプト{0}を実行する実行中のインスタンスはありません...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID,
            new String[] {
                "警告: カスタム・スクリプトの実行が終了コード{0}で失敗しました。無視しています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.ABORT_SUCCESS.ID,
            new String[] {
                "作業用コピー{0}の中止操作が正常に実行されました",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.GETTING_AVAILABLE_PORTS.ID,
            new String[] {
                "ノード: {0}へのリモート転送に使用できるポートをフェッチしています",
                "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.UNDEPLOY_IMAGE.ID,
            new String[] {
                "クライアント\"{1}\"の\"{0}\"でイメージをアンデプロイしています。",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID,
            new String[] {
                "イメージのアンデプロイが完了しました。",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.UPDATING_DBMP_DATA.ID,
            new String[] {
                "データベース・メンテナンス・プラン・データの更新中",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID,
                new String[] { "データベース・メンテナンス・プラン・データが正常に更新されました",
                        "*Cause: Status message",
                        "*Action: Not an error" } },
        { PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[] {
                "警告: データベース・メンテナンス・プラン・データの更新に失敗しました",
                "*Cause: Status message.", "*Action: Examine the accompanying error messages." } },
        { PrGhMsgID.CREATING_ARCHIVE_FILE.ID,
            new String[] { "パス\"{1}\"にアーカイブ・イメージzipファイル\"{0}\"を作成しています",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID,
            new String[] { "パス\"{1}\"へのアーカイブ・イメージzipファイル\"{0}\"の作成が終了しました",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.EXPORTING_METADATA.ID,
            new String[] { "FPPSメタデータのエクスポート中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.GETTING_USERS.ID,
            new String[] { "FPPSユーザーのリストを取得中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.ARCHIVING_IMGS.ID,
            new String[] { "イメージのアーカイブ中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.INCOMPLETE_IMG_WARN.ID,
            new String[] { "警告: 不完全なイメージ{0}をスキップしています",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.ARCHIVING_USER_ACTIONS.ID,
            new String[] {
                "ユーザー・アクション・スクリプトのアーカイブ中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.STORING_CREDS.ID,
            new String[] { "ウォレットにFPP資格証明を格納中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.CREATING_BKP.ID,
            new String[] { "バックアップtarファイルを作成しています...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.EXTRACTING_BKP.ID,
            new String[] { "バックアップの抽出中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.IMPORTING_METADATA.ID,
            new String[] { "FPPSメタデータのインポート中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.REIMPORTING_IMGS.ID,
            new String[] { "イメージの再インポート中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.RESTORING_USER_ACTIONS.ID,
            new String[] {
                "ユーザー・アクション・スクリプトのリストア中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.UPDATING_METADATA.ID,
            new String[] { "FPPSメタデータの更新中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.CREATING_CREDS.ID,
            new String[] { "新しいクライアント資格証明の作成中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.OP_INFO.ID,
            new String[] {
                "監査ID: {0}  操作: ''{1} {2}''  クラスタ: {3}", "*Cause: Status message.",
                "*Action: Not an error" } },
        { PrGhMsgID.OP_INFO2.ID,
            new String[] { "UID: {0}  クラスタ: {1}", "*Cause: Status message.",
                "*Action: Not an error" } },
        { PrGhMsgID.RESTORING_CREDS.ID,
            new String[] { "資格証明のリストア中...",
                "*Cause: Status message.", "*Action: Not an error" } },
        { PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID,
            new String[] {
                "Oracle Databaseホーム\"{3}\"のユーザー\"{2}\"としてノード\"{1}\"で\"{0}\"スクリプトを実行しています",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID,
            new String[] {
                "Oracle Databaseホーム\"{3}\"のユーザー\"{2}\"としてノード\"{1}\"で\"{0}\"スクリプトを実行し、完了しました。",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.RELINK_PROTOCOL.ID,
            new String[] {
                "インターコネクト・プロトコルを{0}にリンク中...",
                "*Cause: Status message.",
                "*Action: Not an error" } },
        { PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID,
            new String[] {
                "サーバー・クラスタでデータベース\"{0}\"へのパッチ適用を開始中",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID,
            new String[] {
                "サーバー・クラスタでデータベース\"{0}\"のパッチをロールバック中",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID,
            new String[] {
                "サーバー・クラスタで'apply patch'操作が完了しました",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID,
            new String[] {
                "サーバー・クラスタで'rollback patch'操作が完了しました",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.STARTING_SETUP_OP.ID,
            new String[] {
                "設定操作を開始中...", "*Cause: Status message",
                "*Action: Not an error" } },

        { PrGhMsgID.EXECUTED_SETUP_OP.ID,
            new String[] {
                "設定操作が正常に実行されました。",
                "*Cause: Status message",
                "*Action: Not an error" } },
        { PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID,
            new String[] {
                "フラッシュ・リカバリ領域(FRA)の設定と、データベースのarchivelogモードの有効化を行っています...",
                "*Cause: Status message", "*Action: Not an error" } },

        { PrGhMsgID.INVALID_HOME_TYPE.ID,
            new String[] {
                "Oracleホーム・タイプ{0}が無効です",
                "*Cause: An unrecognized Oracle home type was specified.",
                "*Action: Ensure that a valid Oracle home type is entered. " +
                "Supported home types are ORACLEDB and SOFTWARE."
            } },

        { PrGhMsgID.GET_LOCAL_NODE_FAILED.ID,
            new String[] {
                "ローカル・ノードの名前の取得に失敗しました",
                "*Cause: An attempt to retrieve local host name failed.",
                "*Action: Examine the accompanying error messages." } },

        { PrGhMsgID.FILE_TRANSFER_FAILED.ID,
            new String[] {
                "{0}から{1}へのファイルのコピーに失敗しました",
                "*Cause: An attempt to copy the files failed.",
                "*Action: Examine the accompanying error messages." } },

        { PrGhMsgID.PROVISION_HOME_FAILED.ID,
            new String[] {
                "場所{0}でOracleホームのプロビジョニングに失敗しました",
                "*Cause: One or more steps in provisioning the Oracle home failed.",
                "*Action: Examine the accompanying error messages." } },

        { PrGhMsgID.INST_RELINK_FILES_FAILED.ID,
            new String[] {
                "場所{0}でOracleホームのクローニング操作に失敗しました",
                "*Cause: An attempt to clone an Oracle Database home " +
                         "directory created from a Rapid Home Provisioning " +
                         "image failed.",
                "*Action: Examine the accompanying error messages." } },

        { PrGhMsgID.CREATE_DB_FAILED.ID,
            new String[] {
                "Oracleホームの場所{1}でのデータベース{0}の作成に失敗しました",
                "*Cause: An attempt to create database failed.",
                "*Action: Examine the accompanying error messages." } },

        { PrGhMsgID.CHANGE_OWNER_FAILED.ID,
            new String[] {
                "場所{0}でのソフトウェア・ホームの所有権の変更が失敗しました。",
                "*Cause: An attempt to change the ownership of software " +
                "home failed.",
                "*Action: Take one of the following actions:\n" +
                "         1) Examine the accompanying error messages.\n" +
                "         -or-\n" +
                "         2) Make sure that any required Operating System " +
                "patches are installed.\n" +
                "         To identify required patches, run " +
                "''cluvfy comp sys -p crs'' command." } },

        { PrGhMsgID.CHANGE_GROUP_FAILED.ID,
            new String[] {
                "場所{0}でのソフトウェア・ホームのグループ所有権の変更に失敗しました",
                "*Cause: An attempt to change the group of software home failed.",
                "*Action: Examine the accompanying error messages." } },

        { PrGhMsgID.DELETE_DB_FAILED.ID,
            new String[] {
                "Oracleホームの場所{1}でのデータベース{0}の削除に失敗しました",
                "*Cause: An attempt to delete the database failed.",
                "*Action: Correct the problem indicated by the" +
                          " accompanying messages and retry the failed command" } },

        { PrGhMsgID.DETACH_HOME_FAILED.ID,
            new String[] {
                "Oracleホームの場所{0}のインベントリからの削除に失敗しました",
                "*Cause: An attempt to detach the Oracle home failed",
                "*Action:Correct the problem indicated by the" +
                          " accompanying messages and retry the failed command" } },
        { PrGhMsgID.REMOVE_HOME_FAILED.ID,
            new String[] {
                "Oracleホーム{0}の削除に失敗しました",
                "*Cause: An attempt to remove the Oracle home failed",
                "*Action: Correct the problem indicated by the" +
                          " accompanying messages and retry the failed command."
            } },
        { PrGhMsgID.MOVE_DB_FAILED.ID,
            new String[] {
                "Oracleホームの場所{1}へのデータベース{0}の移動に失敗しました",
                "*Cause: An attempt to move the database to the new Oracle" +
                         " home failed.",
                "*Action: Examine the accompanying error messages." } },
        { PrGhMsgID.EXEC_SQL_FAILED.ID,
            new String[] {
                "ノード{2}上のOracleホーム{1}からデータベース{0}のSQLパッチの実行に失敗しました",
                "*Cause: An attempt to execute sqlpatch on the database " +
                         "failed.",
                "*Action: Examine the accompanying error messages." } },
        { PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID,
            new String[] {
                "クラスタ{1}上の{0}での宛先作業用コピーには、次のOracleパッチがインストールされています: {2}。これらのデータベースにパッチ後SQLスクリプトを実行します: {3}。",
                "*Cause: The post-patch SQL scripts were not executed" +
                    " because auto execution of the SQL script was not supported" +
                    " for this database version. Auto execution of the SQL" +
                    " script is not supported for Oracle Database" +
                    " versions prior to 12c.",
                "*Action: Execute the ''postinstall.sql'' script for these patches" +
                    " if they are located under the SQL patch directory in the Oracle" +
                    " home. Also refer to the patch documentation for these patches" +
                    " and perform any applicable post-patch steps manually." } },
        { PrGhMsgID.NO_ACTIVE_NODES.ID,
            new String[] {
                "\"-nodes\"オプションで指定されたノード{2}がアクティブではないため、Oracleホームの場所{1}でのデータベース{0}の作成に失敗しました",
                "*Cause: An attempt to create a database was rejected " +
                         "because the nodes specified in the \"-nodes\" option" +
                         " were not active.",
                "*Action: Specify nodes in the \"-nodes\" option that " +
                         "are active." } },
        { PrGhMsgID.DB_NOT_EXISTS.ID,
            new String[] {
                "データベース{0}は存在しません",
                "*Cause: An attempt to operate on a database failed because " +
                "the specified database did not exist.",
                "*Action: Specify a database name of a database that " +
                "exists within the working copy." } },

        { PrGhMsgID.DBCA_WARNING.ID,
            new String[] {
                "Oracleホームの場所{1}でのデータベース{0}の作成が警告付きで成功しました。\n{2}",
                "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n" +
                "         one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the Database Configuration Assistant (DBCA) for more information." } },
        { PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID,
            new String[] {
                "指定したOracleホーム・パス\"{0}\"からのプラットフォーム情報の取得に失敗しました",
                "*Cause: An error occurred while attempting to retrieve the platform information.",
                "*Action: Examine the accompanying errors for more information." } },
        { PrGhMsgID.NO_PATCHES_APPLIED.ID,
            new String[] {
                "バグ{2}のパッチが適用されていなかったため、Oracleホームの場所\"{1}\"でのデータベース\"{0}\"の作成が失敗しました。",
                "*Cause: An attempt to create a database was rejected because " +
                "the required patches were not applied to the Oracle home.",
                "*Action: Apply the required patches and retry the command." } },
        { PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID,
            new String[] {
                "作業用コピー・ディレクトリ{0}の削除が失敗しました。",
                "*Cause: An attempt to remove the working copy directory failed.",
                "*Action: Correct the problem indicated by the accompanying error messages and retry the command." } },
        { PrGhMsgID.UPGRADE_DB_FAILED.ID,
            new String[] {
                "Oracleホームの場所{1}でのデータベース{0}のアップグレードが失敗しました。",
                "*Cause: An attempt to upgrade a database failed.",
                "*Action: Examine the accompanying error messages." } },
        { PrGhMsgID.DBUA_WARNING.ID,
            new String[] {
                "Oracleホームの場所{1}でのデータベース{0}のアップグレードが警告付きで成功しました。\n{2}",
                "*Cause: During DBUA database upgrade processing, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the Database Upgrade Assistant (DBUA) for more information." } },
        { PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID,
            new String[] {
                "ユーザー\"{2}\"によって所有されているOracleホームの場所\"{1}\"でのノード\"{0}\"からのパッチの詳細の取得に失敗しました",
                "*Cause: An attempt to query working copy information failed " +
                    "because the patch details could not be retrieved from " +
                    "the indicated node, possibly because the Oracle home " +
                    "did not exist.",
                "*Action: Ensure that the Oracle home exists. Examine " +
                    "the accompanying error messages for more information, " +
                    "address reported issues, and retry." } },
        { PrGhMsgID.INVALID_IMAGE_TYPE.ID,
            new String[] { "無効なイメージ・タイプ{0}",
                "*Cause: An unrecognized image type was specified.",
                "*Action: Ensure that a valid image type is entered. " +
                    "Supported image types can be found by using the\n" +
                         "         ''rhpctl query imagetype'' command." } },
        { PrGhMsgID.UA_EXEC_FAIL.ID,
            new String[] {
                "ユーザー処理\"{0}\"が正常に実行されなかったため、操作は失敗しました。",
                "*Cause: The operation failed because the indicated user " +
                    "action configured for the image did not execute " +
                    "successfully.",
                "*Action: Specify a different image or modify the user " +
                    "action to set the force flag and retry the command." } },
        { PrGhMsgID.ATTACH_HOME_FAILED.ID,
            new String[] {
                "ノード\"{1}\"でのOracleホーム{0}のアタッチに失敗しました",
                "*Cause: An attempt to attach the indicated Oracle home" +
                    " failed. The accompanying messages provide detailed" +
                    " failure information.",
                "*Action: Examine the accompanying error messages, " +
                    "address issues described and retry."
            } },
        { PrGhMsgID.UPD_NODELIST_FAILED.ID,
            new String[] {
                "インベントリのOracleホーム{0}のノード・リストの更新に失敗しました",
                "*Cause: An attempt to run \"runInstaller -updateNodeList\" for " +
                    "the indicated Oracle home failed. The accompanying " +
                    "messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, " +
                    "address issues described and retry."
            } },
        { PrGhMsgID.STOP_LSNR_FAILED.ID,
            new String[] {
                "Oracleホーム{0}のリスナーの停止に失敗しました",
                "*Cause: An attempt to stop listeners in the indicated " +
                    "Oracle home failed. The accompanying messages provide " +
                    "detailed failure information.",
                "*Action: Examine the accompanying error messages, " +
                    "address issues described and retry."
            } },
        { PrGhMsgID.EXTEND_DBHOME_FAILED.ID,
                new String[] {
                    "Oracle RACホーム{0}をノード\"{1}\"に拡張するための\"addnode.sh\"の実行に失敗しました",
                    "*Cause: An attempt to extend the indicated Oracle RAC home " +
                    "to the indicated nodes failed. The accompanying " +
                    "messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, " +
                    "address issues described and retry."
                } },
        { PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID,
            new String[] {
                "インストーラ除外ファイルの作成中にI/Oエラーが発生しました。",
                "*Cause: An unexpected I/O error occurred. As a result, the appropriate exclude file could not be created.",
                "*Action: Examine the accompanying error messages " +
                    "for more information, address the reported " +
                    "issues, and retry."
            } },
        { PrGhMsgID.OPT_PREREQ_FAIL.ID,
                new String[] {
                    "ノード''{0}''の環境は、一部の前提条件チェックを満たしていません。\n{1}",
                    "*Cause: An attempt to add the specified working copy was rejected because\n" +
                            "         the target environment did not meet some of the prerequisites.\n" +
                            "         The accompanying messages provide detailed information about the\n" +
                            "         prerequisites that were not met.",
                    "*Action: Resolve the issues described in the accompanying messages, and then\n" +
                            "         retry the provisioning operation."
                } },
        { PrGhMsgID.INVALID_GROUP_VER.ID,
                new String[] {
                    "''add workingcopy''コマンドの''-groups''オプションで指定したグループ・キーワード\"{0}\"がこのイメージ・タイプおよびイメージ・バージョンに対して有効ではありません。",
                    "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command which was not valid based on the type and version of the image.",
                    "*Action: Reissue the command with valid group keywords for this image type and version.\n" +
                            "         Valid group keywords for Grid Infrastructure Provisioning:\n" +
                            "         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n" +
                            "         Valid group keywords for Database Provisioning:\n" +
                            "         Version 11.2: OSDBA,OSOPER\n" +
                            "         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n" +
                            "         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC"
                } },
        { PrGhMsgID.GET_OWNERID_FAILED.ID,
                new String[] {
                    "オペレーティング・システム・ユーザー{0}のユーザーIDの取得に失敗しました",
                    "*Cause: An attempt to get the user ID for an operating system user name failed during the " +
                            "''add workingcopy'' operation.",
                    "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."
                } },
        { PrGhMsgID.GET_PGRPID_FAILED.ID,
                new String[] {
                    "オペレーティング・システム・ユーザー{0}のプライマリ・グループIDの取得に失敗しました",
                    "*Cause: An attempt to get the primary group ID for an operating system user name failed during the " +
                            "''add workingcopy'' operation.",
                    "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."
                } },
        { PrGhMsgID.NO_INVENTORY_LOC.ID,
                new String[] {
                    "必須の'-inventory'オプションがありません",
                    "*Cause: An attempt to create a working copy was rejected because the oraInst.loc file was not found in the default location and the '-inventory' option was not specified.",
                    "*Action: Specify the inventory location using the '-inventory' option."
                } },
        { PrGhMsgID.DEINSTALL_TOOL_FAIL.ID,
                new String[] {
                    "アンインストール・ツールの実行がエラーにより失敗しました:\n{0}",
                    "*Cause: An attempt to run the deinstallation tool failed during the cleanup of Oracle Grid Infrastructure. " +
                            "The accompanying messages provide detailed failure information. The ''delete workingcopy'' operation completed, " +
                            "but additional action might be needed to complete the cleanup.",
                    "*Action: Examine the accompanying error messages and address the issues as described to complete the Oracle Grid Infrastructure cleanup."
                } },
        { PrGhMsgID.CONFIG_TOOL_FAIL.ID,
                new String[] {
                    "必須のチェックが1つ以上失敗しているため、Oracle Grid Infrastructure構成ツールは''{0}''により失敗しました",
                    "*Cause: An attempt to add the specified working copy failed " +
                            "because one or more mandatory checks failed in the" +
                            " target environment .",
                    "*Action: Examine the accompanying messages and retry the " +
                            "command after resolving the reported failures."
                } },
        { PrGhMsgID.ADDNODE_DATABASE_FAILED.ID,
                new String[] {
                    "ノード{1}でのデータベース{0}のインスタンスの追加に失敗しました",
                    "*Cause: An attempt to add an instance to the indicated database " +
                    "on the indicated node failed. The accompanying messages " +
                    "provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, " +
                    "address the issues described and retry."
                } },
        { PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID,
                new String[] {
                    "インストーラ除外ファイルをコピー中にエラーが発生しました。",
                    "*Cause: The remote copy operation failed. As a result, the installer " +
                            "exclude file could not be copied to the node on which the " +
                            "'import image' command was issued.",
                    "*Action: Examine the accompanying error messages for more information, " +
                            "address the reported issues, and retry the operation."
                } },
        { PrGhMsgID.DBCA_DEL_WARNING.ID,
                new String[] {
                    "Oracleホームの場所{1}でのデータベース{0}の削除が警告付きで成功しました。\n{2}",
                    "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n" +
                            "         one or more warning conditions occurred.",
                    "*Action: Examine the accompanying warning messages for more information."
                } },
        { PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID,
                new String[] {
                    "バグ{0}のパッチが適用されていなかったため、Oracle Grid Infrastructureホームのアップグレードに失敗しました。",
                    "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home was rejected because the required patches were not applied to the Oracle home.",
                    "*Action: Apply the required patches and retry the command."
                } },
        { PrGhMsgID.DELETENODE_DATABASE_FAILED.ID,
                new String[] {
                        "ノード\"{1}\"でのデータベース\"{0}\"のインスタンスの削除に失敗しました",
                        "*Cause: An attempt to delete an instance of the specified " +
                                "database that is running on the specified node failed. " +
                                "The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, " +
                                "address the issues described and retry."
                } },
        { PrGhMsgID.REMOVE_LPM_FAILED.ID,
                new String[] {
                        "Oracleレイヤー・ファイル・システム・ドライバの削除に失敗しました",
                        "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n" +
                                "         a failure.\n" +
                                "         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described, and retry the operation."
                } },
        { PrGhMsgID.SETUP_LPM_FAILED.ID,
                new String[] {
                        "Oracleレイヤー・ファイル・システム・ドライバのインストールに失敗しました",
                        "*Cause: An attempt to install an Oracle Layered File System driver\n" +
                                "         encountered a failure.\n" +
                                "         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID,
                new String[] {
                        "Oracle Grid Infrastructureクラスタ・ノードの名前の取得に失敗しました",
                        "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n" +
                                "         cluster nodes encountered a failure.\n" +
                                "         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described, and retry the operation."
                } },
        { PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID,
                new String[] {
                        "\"{0}\"がOracle ACFS上にあるかどうかをチェック中にエラーが発生しました",
                        "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n" +
                        "         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                        "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_BUG_NUMS_FAILED.ID,
                new String[] {
                    "指定されたOracle Databaseホーム\"{0}\"に必要なバグ番号の取得中にエラーが発生しました",
                    "*Cause: An attempt to get the required bug numbers for the specified Oracle\n" +
                    "         Database home encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID,
                new String[] {
                    "ローリング・モードでパッチ\"{0}\"を適用できるかどうかチェック中にエラーが発生しました",
                    "*Cause: An attempt to check if the specified patch could be applied in the\n" +
                    "         rolling mode encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.READ_WRITE_FILE_FAILED.ID,
                new String[] {
                    "ファイル\"{0}\"の読取り・書込みに失敗しました",
                    "*Cause: An attempt to read or write to the specified file encountered a\n" +
                    "         failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID,
                new String[] {
                    "ノード\"{1}\"へのファイル\"{0}\"のコピーに失敗しました",
                    "*Cause: An attempt to copy the specified file to the given node encountered a\n" +
                    "         failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.CREATE_DIR_FAILED.ID,
                new String[] {
                    "ディレクトリ\"{0}\"の作成に失敗しました",
                    "*Cause: An attempt to create the specified directory encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_DELTA_PATCH_FAILED.ID,
                new String[] {
                    "Oracleホーム\"{0}\"と\"{1}\"間のパッチ・デルタを取得中にエラーが発生しました",
                    "*Cause: An attempt to get the patch delta between the specified Oracle homes\n" +
                    "         encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructureクラスタ名を取得中にエラーが発生しました",
                    "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n" +
                    "         encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.DECONFIG_GI_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructureの構成解除中にエラーが発生しました",
                    "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n" +
                    "         a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructureクラスタにノードを追加するためのパラメータ・ファイルをインスタンス化中にエラーが発生しました",
                    "*Cause: An attempt to instantiate the parameter file for addition of a node\n" +
                    "         to an Oracle Grid Infrastructure cluster encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.COPY_GI_FILES_FAILED.ID,
                new String[] {
                    "グリッド・インフラストラクチャの構成ファイルをコピー中にエラーが発生しました",
                    "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n" +
                    "         Oracle Grid Infrastructure home move operation encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructureホームのアップグレード中にエラーが発生しました",
                    "*Cause: An attempt to execute root scripts during an Oracle Grid\n" +
                    "         Infrastructure home upgrade operation encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructureホームの移動中にエラーが発生しました",
                    "*Cause: An attempt to execute root scripts during an Oracle Grid\n" +
                    "         Infrastructure home move operation encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.START_RHPCLIENT_FAILED.ID,
                new String[] {
                    "高速ホーム・プロビジョニング・クライアントの起動に失敗しました",
                    "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n" +
                    "         failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.ADD_RHPCLIENT_FAILED.ID,
                new String[] {
                    "高速ホーム・プロビジョニング・クライアントの追加に失敗しました",
                    "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n" +
                    "         failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.DELETE_NODE_FAILED.ID,
                new String[] {
                    "ノード\"{0}\"の削除中にエラーが発生しました",
                    "*Cause: An attempt to delete the specified node from an Oracle Grid\n" +
                    "         Infrastructure cluster encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.UNPIN_NODE_FAILED.ID,
                new String[] {
                    "ノード\"{0}\"の固定解除に失敗しました",
                    "*Cause: An attempt to unpin the specified node in an Oracle Grid\n" +
                    "         Infrastructure cluster encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructure構成ツールの実行中にエラーが発生しました",
                    "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n" +
                    "         tool encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructure構成用スクリプトの実行中にエラーが発生しました",
                    "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n" +
                    "         configuration encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_CRS_HOME_FAILED.ID,
                new String[] {
                    "Oracle Grid Infrastructureホームの場所の取得に失敗しました",
                    "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n" +
                    "         home encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_DB_STATUS_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"のステータスの取得に失敗しました",
                    "*Cause: An attempt to retrieve the status of the specified database\n" +
                    "         encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_CONFIG_DB_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"の構成の取得に失敗しました",
                    "*Cause: An attempt to retrieve the configuration of the specified database\n" +
                    "         encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"が稼働しているノードの名前の取得に失敗しました",
                    "*Cause: An attempt to retrieve the name of the node on which the specified\n" +
                    "         database was running failed.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID,
                new String[] {
                    "ユーザー\"{1}\"によって所有されているOracleホーム\"{0}\"からのパッチ詳細の取得に失敗しました",
                    "*Cause: An attempt to to retrieve the patch details from the specified\n" +
                    "         Oracle home encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"に必要なバグ番号のチェック中にエラーが発生しました",
                    "*Cause: An attempt to check the required bug numbers for the specified\n" +
                    "         database encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"がOracleホーム\"{1}\"から実行されているかどうかをチェック中にエラーが発生しました",
                    "*Cause: An attempt to check if the specified database was running from the\n" +
                    "         specified Oracle home encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID,
                new String[] {
                    "Oracleホーム\"{0}\"から実行されているデータベースの名前の取得に失敗しました",
                    "*Cause: An attempt to retrieve the names of the databases running from the\n" +
                    "         specified Oracle home encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_ORACLE_HOME_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"が実行されているOracleホームの場所の取得に失敗しました",
                    "*Cause: An attempt to retrieve the location of the Oracle home from which the\n" +
                    "         specified database was running encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_DB_TYPE_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"のタイプの取得に失敗しました",
                    "*Cause: An attempt to retrieve the type of the specified database encountered\n" +
                    "         a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID,
                new String[] {
                    "データベース\"{0}\"が稼働しているノードの名前の取得に失敗しました",
                    "*Cause: An attempt to retrieve the names of the nodes on which the specified\n" +
                    "         database was running encountered a failure.\n" +
                    "         The accompanying messages provide detailed failure information.",
                    "*Action: Examine the accompanying error messages, address the issues\n" +
                    "         described, and retry the operation."
                } },
        { PrGhMsgID.STOP_INST_FAILED.ID,
                new String[] {
                    "ノード\"{2}\"でデータベース\"{1}\"のインスタンス\"{0}\"の停止に失敗しました",
                    "*Cause: An attempt to stop the indicated database instance failed.\n" +
                                 "         The accompanying messages provide detailed failure information.",
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described and retry."
                } },
        { PrGhMsgID.EXTEND_DBHOME_WARN.ID,
                new String[] {
                    "Oracle RACホーム\"{0}\"をノード\"{1}\"に拡張する操作は警告付きで成功しました。\n{2}",
                    "*Cause: While extending the specified Oracle RAC home to the specified\n" +
                    "         nodes, one or more warning conditions occurred. The accompanying\n" +
                    "         messages provide more information.",
                    "*Action: Examine the accompanying warning messages for more information."
                } },
        { PrGhMsgID.ADD_CAND_SERV_FAILED.ID,
                new String[] {
                        "Oracle RAC One Nodeデータベース{0}への候補サーバーの追加に失敗しました",
                        "*Cause: An attempt to add candidate servers to the specified database\n" +
                                "         failed. The accompanying messages provide detailed failure\n" +
                                "         information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described, and retry the operation."
                } },
        { PrGhMsgID.DEL_CAND_SERV_FAILED.ID,
                new String[] {
                        "Oracle RAC One Nodeデータベース{0}の候補サーバーの削除に失敗しました",
                        "*Cause: An attempt to remove candidate servers for the specified database\n" +
                                "         failed. The accompanying messages provide detailed failure\n" +
                                "         information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described, and retry the operation."
                } },
        { PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID,
                new String[] {
                        "ノード\"{0}\"でインストール前のオペレーティング・システム準備を実行するためのスクリプト''rootpre.sh''の実行に失敗しました",
                        "*Cause: An attempt to perform preinstallation operating system preparations\n" +
                                "         on the indicated nodes failed. The accompanying messages provide\n" +
                                "         detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                "         described and retry."
                } },
        { PrGhMsgID.SETUP_FAILED.ID,
                new String[] {
                        "場所{0}でOracleホームの設定操作に失敗しています。",
                        "*Cause: An attempt to setup an Oracle Database home "
                                + "directory created from a Rapid Home Provisioning "
                                + "image is failing.",
                        "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."
                } },
        { PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID,
            new String[] { "",
                    "*Cause: Message no longer in use.",
                    "*Action: Message no longer in use." } },

        { PrGhMsgID.AUTH_PLUGIN_FAILED.ID,
            new String[] { "",
                "*Cause: Message no longer in use.",
                "*Action: Message no longer in use." } },

        { PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID,
                new String[] {
                        "Oracleホーム{0}でORAchkユーティリティを完全には実行できませんでした。",
                        "*Cause: An attempt to move a database failed because the ORAchk utility\n" +
                                "         could not check the database status.",
                        "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n" +
                                "         in the current Oracle Grid Infrastructure home and that\n" +
                                "         the destination home is complete and writable by the database\n" +
                                "         owner. Retry the command after fixing the issues.",
                } },
        { PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID,
                new String[] {
                        "ORAchkユーティリティ(バージョン{0})は現在使用されていません。",
                        "*Cause: An attempt to move a database failed because\n" +
                                "         the installed ORAchk utility was obsolete and could not determine the\n" +
                                "         database status.",
                        "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n" +
                                "         utility. Retry the command after fixing the issues.",
                } },
        { PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID,
                new String[] {
                        "ノード{1}のORAchkレポート{0}が失敗しました。移動操作は、データベースについてはローリング・モードで行えません。",
                        "*Cause: An attempt to move databases in rolling mode was rejected because\n" +
                                "         some of the databases could only be moved in non-rolling mode.\n" +
                                "         The ORAchk report provides additional details.",
                        "*Action: Retry the command specifying non-rolling mode."
                } },
        { PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID,
                new String[] {
                        "ファイルまたはディレクトリを開けませんでした。\n{0}",
                        "*Cause: An attempt to move a database failed because\n" +
                                "         the indicated file or directory could not be accessed.",
                        "*Action: Ensure that the indicated file or directory exists and is accessible\n" +
                                "         to the database owner."
                } },
        { PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID,
            new String[] {
                    "データベースに接続できませんでした。\n{0}",
                    "*Cause: An attempt to move a database failed because it was not possible to\n" +
                            "         connect to the indicated database.",
                            "*Action: Ensure that it is possible to connect to the database\n" +
                                    "         and retry the command."
            } },

        { PrGhMsgID.CREATE_PDB_FAILED.ID,
                new String[] {
                        "指定したマルチテナント・コンテナ・データベース{1}に対するプラガブル・データベース{0}の作成が失敗しました。",
                        "*Cause: An attempt to create the indicated pluggable database failed.\n" +
                                "         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                        "         and then retry the operation." } },

        { PrGhMsgID.DBCA_ADDPDB_WARNING.ID,
            new String[] {
                "指定したマルチテナント・コンテナ・データベース{1}に対するプラガブル・データベース{0}の作成が警告付きで成功しました。\n{2}",
                "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n" +
                        "         creation processing, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the DBCA for more information." } },

        { PrGhMsgID.DELETE_PDB_FAILED.ID,
                new String[] {
                        "指定したマルチテナント・コンテナ・データベース{1}からのプラガブル・データベース{0}の削除が失敗しました。",
                        "*Cause: An attempt to delete the indicated pluggable database failed.\n" +
                                "         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                        "         and then retry the operation." } },

        { PrGhMsgID.DBCA_DELPDB_WARNING.ID,
                new String[] {
                        "指定したマルチテナント・コンテナ・データベース{1}からのプラガブル・データベース{0}の削除が警告付きで成功しました。\n{2}",
                        "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n" +
                                "         deletion processing, one or more warning conditions occurred.",
                        "*Action: Examine the logs generated by the DBCA for more information." }
        },

        { PrGhMsgID.CHANGE_MODE_FAILED.ID,
                new String[] {
                        "パス{0}の権限の変更に失敗しました。",
                        "*Cause: An attempt to change the permissions of the indicated path failed.\n" +
                                "         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                                "         and then retry the operation."
                } },

        { PrGhMsgID.DB_PRECHECK_WARNING.ID,
                new String[] {
                        "Oracleホームの場所{1}でのデータベース{0}のアップグレード前チェックが警告付きで成功しました。\n{2}",
                        "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n" +
                                "         indicated database, one or more warning conditions occurred.",
                        "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n" +
                                "         (preupgrade.jar) for more information." }
        },

        { PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID,
                new String[] {
                        "Oracleホームの場所{1}でのデータベース{0}のアップグレード前チェックが失敗しました。",
                        "*Cause: An attempt to perform pre-upgrade checks failed.\n" +
                                "         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                                "         and then retry the operation."
                } },

        { PrGhMsgID.MOVE_PDB_FAILED.ID,
                new String[] {
                        "ソース・マルチテナント・コンテナ・データベース{1}から宛先マルチテナント・コンテナ・データベース{2}へのプラガブル・データベース{0}の移動に失敗しました。",
                        "*Cause: An attempt to move the indicated pluggable database failed.\n" +
                                "         The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                                        "         and then retry the operation."
                } },

        { PrGhMsgID.DBCA_MOVEPDB_WARNING.ID,
            new String[] {
                "ソース・マルチテナント・コンテナ・データベース{1}から宛先マルチテナント・コンテナ・データベース{2}へのプラガブル・データベース{0}の移動は成功しましたが、警告があります。\n{3}",
                "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n" +
                        "         move process, one or more warning conditions occurred.",
                        "*Action: Examine the logs generated by the DBCA for more information." } },

        { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID,
                new String[] {
                    "ソースCDBがノード{0}にあり、宛先CDBがノード{1}にあるため、PDB移動操作はサポートされません。",
                    "*Cause: The pluggable database (PDB) move operation was not supported\n" +
                            "         because the source multitenant container database (CDB) and the\n" +
                            "         destination CDB were on different nodes or the data file of the\n" +
                            "         source CDB location was not shared.",
                            "*Action: Retry the PDB move operation with the source CDB and destination\n" +
                                    "         CDB on the same node or the data file of the source CDB\n" +
                                    "         location is shared." }
        },

        { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID,
            new String[] {
                "ソースCDBがバージョン{0}で、宛先CDBがバージョン{1}であるため、PDB移動操作はサポートされません。",
                "*Cause: The pluggable database (PDB) move operation was not supported\n" +
                        "         because the versions of the source multitenant container database\n" +
                        "         (CDB) and the destination CDB were not the same.",
                        "*Action: Retry the PDB move operation with versions of the source CDB\n" +
                                "         and destination CDB that are the same." }
        },

        { PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID,
                new String[] {
                        "Oracleホームの場所{1}でのデータベース{0}の作成中にサポートされていないオプションの''-ignoreprereq''が指定されました",
                        "*Cause: An attempt to add the specified database was rejected because the\n" +
                                "         ''-ignoreprereq'' option was supplied and this option is permitted\n" +
                                "         only when adding a database of release 12.1 or later.",
                        "*Action: Retry the operation without specifying the ''-ignoreprereq'' option.",
                } },

        { PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID,
                new String[] {
                    "指定したソース・データベース{0}はマルチテナント・コンテナ・データベースではありません。",
                    "*Cause: The pluggable database (PDB) move operation was rejected\n" +
                            "         because the specified source database using the -sourcecdb\n" +
                            "         option was not a multitenant container database (CDB).",
                            "*Action: Ensure that the source database is a CDB database." } },

        { PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID,
                new String[] {
                    "指定した宛先データベース{0}はマルチテナント・コンテナ・データベースではありません。",
                    "*Cause: The pluggable database (PDB) move operation was rejected\n" +
                            "         because the specified desination database using the -destcdb\n" +
                            "         option was not a multitenant container database (CDB).",
                            "*Action: Ensure that the destination database is a CDB database." } },

        { PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID,
                new String[] {
                    " 除外リストに指定したプラガブル・データベース\"{0}\"はソースのマルチテナント・コンテナ・データベースに存在しません。",
                    "*Cause: The pluggable database (PDB) move operation was rejected\n" +
                            "         because the specified PDB using the -excludepdblist option\n" +
                            "         did not exist in the source multitenant container database (CDB).",
                            "*Action: Ensure that all the PDB''s, specified in the exclude list\n" +
                                    "         exists in the source CDB."
                } },

        { PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
                new String[] {
                        "",
                        "*Cause:",
                        "*Action:"
                } },

                { PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID,
                        new String[] {
                                "無効な値{0}がリモート認証プラグイン引数{1}に対して見つかりました",
                                "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n"
                                        + "         failed because the specified argument value was invalid.",
                                        "*Action: Ensure that the specified argument has a valid value with format\n"
                                                + "         <key>:<value> and retry the command."
                        } },

                        { PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID,
                                new String[] {
                                        "指定したイメージのバージョンがリリース18cよりも前であるため、読取り専用データベースの作業用コピーの追加に失敗しました",
                                        "*Cause: An attempt to add a read-only database working copy was rejected\n"
                                                + "         because the version of the image was earlier than release\n"
                                                + "         18c and was not supported.",
                                                "*Action: Retry the operation by specifying the database image with\n"
                                                        + "         release 18c or later."
                                } },

                                { PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID,
                                        new String[] {
                                                "\"{0}\"を指定したソース作業用コピーが読取り専用ホームではないため、データベースの移動に失敗しました",
                                                "*Cause: An attempt to move the database from a source working copy to a\n"
                                                        + "         patched working copy is failing because the source working copy\n"
                                                        + "         specified by the option -sourcewc was not a read-only home\n"
                                                        + "         while the patched working copy was a read-only home.",
                                                        "*Action: Retry the operation by specifying a read-only source working copy\n"
                                                                + "         for the option -sourcewc."
                                        } },

                                        { PrGhMsgID.DST_HOME_NOT_ROOHOME.ID,
                                                new String[] {
                                                        "\"{0}\"を指定したパッチ適用済作業用コピーが読取り専用ホームではないため、データベースの移動に失敗しました",
                                                        "*Cause: An attempt to move the database from a source working copy to a\n"
                                                                + "         patched working copy failed because the patched working copy\n"
                                                                + "         specified by the option -patchedwc was not a read-only home while\n"
                                                                + "         the source working copy was a read-only home.",
                                                                "*Action: Retry the operation by specifying a read-only patched working copy\n"
                                                                        + "         for the option -patchedwc."
                                                } },

                                                { PrGhMsgID.DESTWC_MOVEGI_SIDB.ID,
                                                        new String[] {
                                                                "指定した宛先ホーム{0}はRAC有効ホームではありません。",
                                                                "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"
                                                                        + "         was rejected because the destination home was not configured as\n"
                                                                        + "         a RAC enabled home.",
                                                                        "*Action: Retry the move or upgrade command specifying a different destination\n"
                                                                                + "         home that is RAC enabled."
                                                        } },

                                                        { PrGhMsgID.STOPSTACK_MOVEGI.ID,
                                                                new String[] {
                                                                        "CRSスタックは複数のノードで実行されています。",
                                                                        "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"
                                                                                + "         was rejected because CRS stack was running on two or more nodes.\n"
                                                                                + "         For self-patching in non-rolling mode, CRS stack should be running\n"
                                                                                + "         only on local node.",
                                                                                "*Action: Manually shut down the CRS stack on other nodes and retry the move\n"
                                                                                        + "         or upgrade command."
                                                                } },

                                                                { PrGhMsgID.INVALID_CKSUM_ADDWC.ID,
                                                                        new String[] {
                                                                                "ターゲット\"{0}\"上の場所がイメージと一致しませんでした。",
                                                                                "*Cause:  An attempt to provision a working copy was rejected because the\n"
                                                                                        + "         checksum validation for the indicated file failed. If\n"
                                                                                        + "         this file is not specified by the \"-location\" option, it\n"
                                                                                        + "         points to the default location file of the image on the target.",
                                                                                        "*Action: Ensure that the specified or the default location file on the\n"
                                                                                                + "         target is the same file that is associated with the image."
                                                                        } },

                                                                        { PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID,
                                                                                new String[] {
                                                                                        "指定されたストレージ・タイプ\"{0}\"はローカルのマウント・オプションと互換性がありません。",
                                                                                        "*Cause:  An attempt to provision a working copy was rejected because\n"
                                                                                                + "         only the LOCAL storage type was supported in the local mount mode\n"
                                                                                                + "         when the \"-localmount\" option was specified.",
                                                                                                "*Action: Retry the command with the LOCAL storage type."
                                                                                } },

                                                                                { PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID,
                                                                                        new String[] {
                                                                                                "指定されたイメージ\"{0}\"はローカルのマウント・オプションと互換性がありません。",
                                                                                                "*Cause:  An attempt to provision a working copy was rejected because the\n"
                                                                                                        + "         specified image did not support provisioning in the local mount mode.\n"
                                                                                                        + "         The compatible images should be imported with -location\n"
                                                                                                        + "         option.",
                                                                                                        "*Action: Either specify the same image without the option -localmount,\n"
                                                                                                                + "         or specify an image that is imported with -location option."
                                                                                        } },

                                                                                        { PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
                                                                                            new String[] { "",
                                                                                                "*Cause:",
                                                                                                "*Action:" } },

                                                                                        { PrGhMsgID.NO_MATCHING_SERVERS.ID,
                                                                                                new String[] {
                                                                                                        "指定した正規表現\"{0}\"に一致するサーバーがありません。",
                                                                                                        "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n"
                                                                                                                + "         servers failed because neither the name of the local RHP server nor\n"
                                                                                                                + "         of any of its peer servers matched the specified expression.",
                                                                                                                "*Action: Verify the regular expression specified and retry the operation."
                                                                                                } },

                                                                                                { PrGhMsgID.SRC_TGT_DB_EXISTS.ID,
                                                                                                    new String[] {
                                                                                                        "名前が{0}および{1}のデータベースはターゲット・クラスタに存在します",
                                                                                                        "*Cause: The specified database could not be migrated because a\n"
                                                                                                                + "         database with the same name already exists.",
                                                                                                                "*Action: Ensure that the database by name of source database does\n"
                                                                                                                        + "         not exist in the target and retry."
                                                                                                } },

                                                                                                { PrGhMsgID.INVALID_SLINK_PATH.ID,
                                                                                                        new String[] {
                                                                                                                "指定されたOracleホーム・パス{0}は、ノード{1}のシンボリック・リンク・パスです。",
                                                                                                                "*Cause: An attempt to add the specified working copy was rejected because the the specified path is a symbolic link.",
                                                                                                                "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path."
                                                                                                        } },

                                                                                                        { PrGhMsgID.DBCA_INVALID_USER_INPUT.ID,
                                                                                                                new String[] {
                                                                                                                    "クラスタ{3}の示されているノード{2}で、DBCAを使用してOracleホームの場所{1}にデータベース{0}を作成できませんでした。\nエラーの詳細: \"{4}\"",
                                                                                                                    "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n" +
                                                                                                                    "         one or more error conditions occurred due to incorrect input to DBCA.",
                                                                                                                    "*Action: Examine the the accompanying messages for more information.",
                                                                                                        } },

                                                                                                        { PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID,
                                                                                                                new String[] {
                                                                                                                    "示されているノード{2}で、DBCAを使用してOracleホームの場所{1}にデータベース{0}を作成できませんでした。\nエラーの詳細: \"{3}\"",
                                                                                                                    "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n" +
                                                                                                                    "         one or more error conditions occurred due to incorrect input to DBCA.",
                                                                                                                    "*Action: Examine the the accompanying messages for more information.",
                                                                                                        } },

                                                                                                        { PrGhMsgID.INVALID_REMOVE_BUGNUM.ID,
                                                                                                                new String[] {
                                                                                                                        "指定されたバグ番号\"{0}\"は作業用コピーに存在しません。",
                                                                                                                        "*Cause: An attempt to remove the bug numbers from the working copy bug list\n"
                                                                                                                                + "         failed because the specified bug numbers were not associated with\n"
                                                                                                                                + "         the existing workingcopy.",
                                                                                                                                "*Action: Verify the argument value and retry the operation."
                                                                                                        } },
                                                                                                        { PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID,
                                                                                                                new String[] {
                                                                                                                    "ノード{1}の場所{0}でOracleホームのクローニング操作に失敗しました。",
                                                                                                                    "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                                                                                                                    "*Action: Examine the accompanying error messages.",
                                                                                                        } },
                                                                                                        
                                                                                                        { PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID,
                                                                                                            new String[] {
                                                                                                                "ユーザー\"{0}\"には、''replicate image''操作を実行する権限が不足しています。",
                                                                                                                "*Cause: The user running the ''rhpctl replicate image'' command did not have the required authorization.",
                                                                                                                "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization."
                                                                                                        } },
                                                                                                        { PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID,
                                                                                                            new String[] {
                                                                                                                "ユーザー\"{0}\"には、''instantiate image''操作を実行する権限が不足しています。",
                                                                                                                "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required authorization.",
                                                                                                                "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization."
                                                                                                        } },
                                                                                                                
                                                                                                        { PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID,
                                                                                                                new String[] {
                                                                                                                        "ユーザーに権限が不足しているため、コマンド実行は許可されません。",
                                                                                                                        "*Cause: Command execution was rejected because the user was not authorized to perform the operation.",
                                                                                                                        "*Action: Run the command as the user who installed and configured the server."
                                                                                                        } },


                                                                                                        { PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID,
                                                                                                                new String[] {
                                                                                                                        "ユーザー\"{0}\"には''allow client''操作を実行する権限がありません。",
                                                                                                                        "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n"
                                                                                                                                + "         rejected because the indicated user did not have permission.",
                                                                                                                                "*Action: Request authorization from an administrator and retry the\n"
                                                                                                                                        + "         command or perform the operation from a user ID that has the\n"
                                                                                                                                        + "         required authorization."
                                                                                                        } },

                                                                                                        { PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID,
                                                                                                                new String[] {
                                                                                                                        "ユーザー\"{0}\"には''disallow client''操作を実行する権限がありません。",
                                                                                                                        "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n"
                                                                                                                                + "         rejected because the indicated user did not have permission.",
                                                                                                                                "*Action: Request authorization from an administrator and retry the\n"
                                                                                                                                        + "         command or perform the operation from a user ID that has the\n"
                                                                                                                                        + "         required authorization."
                                                                                                        } },

                                                                                                        { PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID,
                                                                                                                new String[] {
                                                                                                                        "クラスタ\"{1}\"のユーザー\"{0}\"は、クライアント{2}へのアクセスがすでに許可されていました。",
                                                                                                                        "*Cause: An attempt to allow access privilege to the user was rejected because the user had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
                                                                                                                        "*Action: Ensure the correct user was specified."
                                                                                                        } },

                                                                                                        { PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID,
                                                                                                                new String[] {
                                                                                                                        "ロール\"{0}\"は、クライアント\"{1}\"へのアクセスがすでに許可されていました。",
                                                                                                                        "*Cause: An attempt to allow access privilege to the role was rejected because the role had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
                                                                                                                        "*Action: Ensure the correct role was specified."
                                                                                                        } },

                                                                                                        { PrGhMsgID.USER_NOT_EXISTS_SITE.ID,
                                                                                                                new String[] {
                                                                                                                        "クラスタ\"{1}\"のユーザー\"{0}\"には、クライアント{2}へのアクセス権が付与されていませんでした。",
                                                                                                                        "*Cause: An attempt to disallow the user from access privilege to the client failed because the user had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
                                                                                                                        "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another user."
                                                                                                        } },

                                                                                                        { PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID,
                                                                                                                new String[] {
                                                                                                                        "ロール\"{0}\"には、クライアント\"{1}\"へのアクセス権が付与されていませんでした。",
                                                                                                                        "*Cause: An attempt to disallow the role from access privilege to the client failed because the role had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
                                                                                                                        "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another role."
                                                                                                        } },

                                                                                                        { PrGhMsgID.GET_DB_STATUS_FAIL.ID,
                                                                                                                new String[] {
                                                                                                                        "DB: \"{0}\"について、実行中のノードを取得するためのRHPHelper呼出しが失敗しました。",
                                                                                                                        "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                                                                                                                        "*Action: Go through rhphelper logs in the target nodes and\n"
                                                                                                                                + "         find the detailed reason for the failure."
                                                                                                        } },
                                                                                                        { PrGhMsgID.INVALID_OPT_MAPROLES.ID,
                                                                                                                new String[] { "クライアントを追加する際に無効なオプション''-{0}''が指定されました。",
                                                                                                                    "*Cause: An invalid option to map roles was specified while adding a client.",
                                                                                                                    "*Action: Add the client without the option to map roles and then grant the\n"
                                                                                                                    + "         roles individually."
                                                                                                                } },
                                                                                                        { PrGhMsgID.FRA_ALREADY_SET.ID,
                                                                                                                new String[] { "高速リカバリ領域パラメータはデータベース\"{0}\"にすでに設定済であり、-fra引数で渡される値と異なります。",
                                                                                                                    "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n"
                                                                                                                    + "         database failed because there is already a fast recovery area set\n"
                                                                                                                    + "         for the database and the argument -fra was used to set a different\n"
                                                                                                                    + "         value.",
                                                                                                                    "*Action: Verify the argument value and retry the operation."
                                                                                                                } },
                                                                                                        { PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID,
                                                                                                                new String[] { "指定されたパス\"{0}\"のソフトウェアのバージョンは、イメージ・バージョン\"{1}\"と互換性がありません。",
                                                                                                                    "*Cause:  An attempt to provision a working copy was rejected because\n"
                                                                                                                    + "         the version of the image associated with the path specified\n"
                                                                                                                    + "         was not the same as the version of the image specifed.",
                                                                                                                    "*Action: Retry the command with a different path."
                                                                                                                } },
                                                                                                        { PrGhMsgID.INVALID_CKSUM_IMPORT.ID,
                                                                                                                new String[] {"Zipファイル\"{0}\"の整合性チェックが失敗しました。",
                                                                                                                    "*Cause:  An attempt to import an image was rejected because the specified\n"
                                                                                                                    + "         zip file and the ''location on target'' file had different checksums.",
                                                                                                                    "*Action: Ensure that the zip file to be imported is identical to the\n"
                                                                                                                    + "         ''location on target'' file."
                                                                                                                } },
                                                                                                        { PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID,
                                                                                                            new String[] { "ファイル\"{0}\"の整合性の検証に失敗しました。",
                                                                                                                "*Cause:  An attempt to provision a working copy was rejected because the\n"
                                                                                                                + "         checksum validation for the ''location on target'' file failed. If\n"
                                                                                                                + "         this file is not specified by the \"-locationontarget\" option, it\n"
                                                                                                                + "         points to the default ''location on target'' file of the image.",
                                                                                                                "*Action: Ensure that the specified or the default ''location on target'' file\n"
                                                                                                                + "         is readable from the target node for the intended user."
                                                                                                            } },
                                                                                                            { PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID,
                                                                                                                new String[] {
                                                                                                                    "ノード{1}の構成ファイル{0}の更新に失敗しました。\n\"{2}\"",
                                                                                                                        "*Cause: An error occurred while updating the configuration files.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues\n" +
                                                                                                                                "         described and retry the operation."
                                                                                                                } },
                                                                                                        { PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID,
                                                                                                                new String[] {
                                                                                                                    "Database Upgrade Assistant (DBUA)を使用してOracleホームの場所{1}でデータベース{0}をアップグレードできませんでした",
                                                                                                                    "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
                                                                                                                        "*Action: Examine the accompanying error messages, address reported issues, revert the operation by adding the ''-revert'' option to current command and retry the original command."
                                                                                                                } },
                                                                                                        { PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID,
                                                                                                                new String[] {
                                                                                                                    "データベース\"{0}\"のアップグレード操作を元に戻せませんでした",
                                                                                                                    "*Cause: An attempt to revert the upgrade operation failed.",
                                                                                                                        "*Action: Examine the accompanying error messages. Correct the issues reported and retry."
                                                                                                                } },
                                                                                                        { PrGhMsgID.DATAGUARD_ENV_WARNING.ID,
                                                                                                                new String[] {
                                                                                                                    "警告: これはData Guard環境です。プライマリ・データベース\"{0}\"でデータパッチを実行する前にスタンバイを確認してください。",
                                                                                                                    "*Cause: Status message", "*Action: Not an error"
                                                                                                                } },
                                                                                                        { PrGhMsgID.NO_RUNNING_INSTANCE.ID,
                                                                                                                new String[] {
                                                                                                                    "ノードで実行されているデータベース\"{0}\"のインスタンスが存在しないため、アップグレード前のチェックを完了できません",
                                                                                                                    "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n"
                                                                                                                    + "         was no instance of the indicated database running on any node.",
                                                                                                                        "*Action: Start an instance of the indicated database and then retry the operation."
                                                                                                                } },

                                                                                                        { PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID,
                                                                                                            new String[] {
                                                                                                                "指定したポート範囲{1}から{0}の使用可能なポートを取得できませんでした",
                                                                                                                "*Cause: An attempt to get available ports for transfer of contents failed.",
                                                                                                                    "*Action: Either extend the port range or wait for the ports to be freed and retry."
                                                                                                            } },
                                                                                                            { PrGhMsgID.OLD_METADATA_EXISTS.ID,
                                                                                                                new String[] {
                                                                                                                    "宛先ホーム\"{1}\"に関連付けられたホーム\"{0}\"の移動またはアップグレード操作はすでに進行中です",
                                                                                                                    "*Cause: Move or upgrade operation was partially completed previously.",
                                                                                                                    "*Action: Abort or complete the operation in progress, and then retry the command."
                                                                                                                } },
                                                                                                            { PrGhMsgID.DB_NOT_OPEN.ID,
                                                                                                                new String[] {
                                                                                                                    "データベース\"{0}\"はノード\"{1}\"でオープンされていません。現在の状態の詳細は\"{2}\"、内部状態は\"{3}\"です。",
                                                                                                                    "*Cause: Database was not open after the start action completed.",
                                                                                                                        "*Action: Examine the current state details and internal state, "
                                                                                                                        + "either wait if the database keeps starting or modify the database start options and retry the original command."
                                                                                                                } },
                                                                                                            { PrGhMsgID.SERVICE_NOT_OPEN.ID,
                                                                                                                new String[] {
                                                                                                                    "サービス\"{0}\"はオープンされていません。",
                                                                                                                    "*Cause: Service was not open after the start action completed.",
                                                                                                                        "*Action: Examine the current service, either wait for the service to keep starting or check the connection with the service and retry the original command."
                                                                                                                } },
                                                                                                            { PrGhMsgID.CHKPT_CREATION_FAILED.ID,
                                                                                                                new String[] {
                                                                                                                    "進行中の操作のチェックポイントの書込みに失敗しました",
                                                                                                                    "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
                                                                                                                        "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
                                                                                                                } },
                                                                                                            { PrGhMsgID.COMPOSITE_ROLE_NAME.ID,
                                                                                                                new String[] { "複合ロール名: {0}", "*Cause:", "*Action:" } },

                                                                                                            { PrGhMsgID.ASSOCIATED_ROLE.ID,
                                                                                                                new String[] { "    関連付けられたロール: {0}", "*Cause:", "*Action:" } },

                                                                                                            { PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID,
                                                                                                                new String[] {
                                                                                                                        "ロール\"{0}\"は複合ロール\"{2}\"の一部としてユーザー\"{1}\"に付与されているため、取消し操作は失敗しました。",
                                                                                                                        "*Cause: An attempt to revoke a role from the indicated user failed because the role was not granted directly to that user.",
                                                                                                                        "*Action: Retry the command, by revoking the composite roles to remove the associated role."
                                                                                                                } },
                                                                                                            { PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID,
                                                                                                                new String[] {
                                                                                                                    "JSON解析がマッピング・ファイル\"{0}\"について失敗しました。",
                                                                                                                    "*Cause:  An attempt to move the database failed because the indicated\n"+
                                                                                                                    "         mapping file could not be parsed because it was not in valid JSON\n"+
                                                                                                                    "         format.",
                                                                                                                    "*Action: Retry the operation after correcting the indicated file or\n"+
                                                                                                                    "         specifying the correct mapping file."
                                                                                                                } },
                                                                                                            { PrGhMsgID.DBMP_UPDATE_FAILED.ID,
                                                                                                                new String[] { "進行中の移動操作のメンテナンス・データベース・プラン・データの更新に失敗しました",
                                                                                                                "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
                                                                                                                "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
                                                                                                            } },
                                                                                                            { PrGhMsgID.USER_CREATION_FAILED.ID,
                                                                                                                new String[] { "ユーザー\"{0}\"の作成に失敗しました。\n\"{1}\"",
                                                                                                                    "*Cause:  An attempt to create user for the Rapid Home Provisioning\n"
                                                                                                                    + "         Client failed.",
                                                                                                                    "*Action: Examine the accompanying error messages, address the issues\n"
                                                                                                                    + "         described and retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.INVALID_PROPERTY_NUM.ID,
                                                                                                                new String[] { "rhp.prefファイルのプロパティ\"{1}\"に無効な値\"{0}\"が指定されました。",
                                                                                                                    "*Cause: An invalid value was specified for the indicated property.",
                                                                                                                    "*Action: Ensure that the value provided is a positive integer number and retry the operation."
                                                                                                                } },
                                                                                                        { PrGhMsgID.INVALID_ARCHIVE_PATH.ID,
                                                                                                            new String[] { "アーカイブ・オプションに無効な値\"{0}\"が指定されました。",
                                                                                                                "*Cause: An attempt to delete an image using the archive option failed because\n"
                                                                                                                + "         the indicated path does not exist or is not a writable directory path.",
                                                                                                                "*Action: Ensure the value provided is a writable directory path and retry the operation."
                                                                                                            } },
                                                                                                            { PrGhMsgID.FAILED_ZIP_CREATION.ID,
                                                                                                                new String[] { "パス\"{1}\"にアーカイブ・イメージzipファイル\"{0}\"を作成できませんでした",
                                                                                                                    "*Cause: An error occurred while attempting to create the archive image zip file.",
                                                                                                                    "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                                                                                                                    + "         and then retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID,
                                                                                                                new String[] { "パス\"{1}\"へのアーカイブ・イメージzipファイル\"{0}\"の作成は、\"{2}\"秒後にタイムアウトしました。",
                                                                                                                    "*Cause: An attempt to create the archive image zip file because an operation\n"
                                                                                                                    + "         timed out.",
                                                                                                                    "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                                                                                                                    + "         and then retry the operation."
                                                                                                                } },

                                                                                                            { PrGhMsgID.ONGOING_OPS.ID,
                                                                                                                new String[] {
                                                                                                                    "進行中の操作が原因で、リポジトリ操作が拒否されました:\n{0}",
                                                                                                                    "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n"
                                                                                                                    + "         repository was rejected because ongoing Fleet Patching and\n"
                                                                                                                    + "         Provisioning (FPP) operations were detected.",
                                                                                                                    "*Action: Ensure that there are no ongoing FPP operations and retry the\n"
                                                                                                                    + "         command."
                                                                                                                } },
                                                                                                            { PrGhMsgID.TIMEOUT.ID,
                                                                                                                new String[] { "コマンド''{0}''は{1}秒後にタイムアウトしました。",
                                                                                                                    "*Cause:  The specified command timed out.",
                                                                                                                    "*Action: Retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID,
                                                                                                                new String[] { "属性MAX_DRAIN_TIMEOUTに設定された値が、しきい値{0}を超えました。",
                                                                                                                    "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed because the"
                                                                                                                    + " value specified exceeded the threshold set in the file oracle-rhphelperDrain.service.",
                                                                                                                    "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" as root, and set a"
                                                                                                                    + " value for TimeoutStopSec that should be greater than the value specified for the attribute"
                                                                                                                    + " MAX_DRAIN_TIMEOUT."
                                                                                                                } },
                                                                                                            { PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID,
                                                                                                                new String[] { "タイプが\"{0}\"のイメージのリモート・インポートはサポートされていません。",
                                                                                                                        "*Cause: An attempt to import image was rejected because the\n"
                                                                                                                        + "         indicated image type was not of the type ORACLEGISOFTWARE\n"
                                                                                                                        + "         or ORACLEDBSOFTWARE.",
                                                                                                                        "*Action: Retry the operation, ensuring that the image type is\n"
                                                                                                                        + "         ORACLEGISOFTWARE or ORACLEDBSOFTWARE."
                                                                                                                } },
                                                                                                            { PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID,
                                                                                                                new String[] {
                                                                                                                    "ホーム{0}のグループの取得に失敗しました",
                                                                                                                    "*Cause: A ''register workingcopy'' command failed with missing\n" +
                                                                                                                    "         groups information.",
                                                                                                                    "*Action:  Reissue the command specifying the ''-groups'' option.\""
                                                                                                                } },
                                                                                                            { PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID,
                                                                                                                new String[] {
                                                                                                                    "登録用のホームのグループ\"{0}\"が、指定されたグループ\"{1}\"と一致しません。",
                                                                                                                    "*Cause: An attempt to register workingcopy failed because the home\n" +
                                                                                                                    "         groups and specified groups were different.",
                                                                                                                    "*Action: Register workingcopy with the same groups as the home\n" +
                                                                                                                    "         and retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.MISSING_MANDATORY_PARAM.ID,
                                                                                                                new String[] {
                                                                                                                    "必須問合せパラメータ\"{0}\"がありません",
                                                                                                                    "*Cause: A query parameter required by the operation was missing.",
                                                                                                                    "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n" +
                                                                                                                    "         documentation for details on the operation and make sure that all\n" +
                                                                                                                    "         the mandatory parameters are specified."
                                                                                                                } },
                                                                                                            { PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID,
                                                                                                                new String[] {
                                                                                                                    "アーカイブ・オプションに無効な値\"{0}\"が指定されました。指定されたパスは存在しないか、ホスト\"{1}\"で書込み可能なディレクトリ・パスではありません。",
                                                                                                                    "*Cause: An attempt to delete an image using the archive option failed because\n"
                                                                                                                    + "         the indicated path does not exist or is not a writable directory path.",
                                                                                                                    "*Action: Ensure the value provided is a writable directory path and retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID,
                                                                                                                new String[] { "進行中の移動操作でOracle Databaseホームの場所\"{0}\"での9idataディレクトリの作成に失敗しました",
                                                                                                                    "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
                                                                                                                        "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the Globalization Support Guide for more details on Oracle Database Language and Territory Definition Files and retry the operation after addressing the cause for the error."
                                                                                                                } },
                                                                                                        { PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID,
                                                                                                            new String[] {
                                                                                                                "\"{0}\"スクリプトの実行は、指定されたノード\"{2}\"のOracle Databaseホームの場所\"{1}\"で、ユーザー\"{4}\"として終了コード{3}で失敗しました。\nエラーの詳細: \"{5}\"",
                                                                                                                "*Cause: An attempt to create the 9idata directory failed because the"
                                                                                                                + " execution of cr9idata.pl returned the indicated error.",
                                                                                                                "*Action: Examine the detail error messages and retry the operation"
                                                                                                                + " after addressing the cause for the error."
                                                                                                            } },
                                                                                                        { PrGhMsgID.DATAPATCH_APPLY_FAILED.ID,
                                                                                                            new String[] { "データベース\"{0}\"でのデータパッチ適用の実行に失敗しました",
                                                                                                                "*Cause: An error occurred while executing datapatch apply on the indicated\n"
                                                                                                                + "         databases.",
                                                                                                                "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                                                                                                                + "         and then retry the operation."
                                                                                                            } },
                                                                                                            { PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID,
                                                                                                                new String[] { "データベースでのデータパッチ適用の実行に失敗しました",
                                                                                                                    "*Cause: An error occurred while executing datapatch apply on the databases.",
                                                                                                                    "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                                                                                                                    + "         and then retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.DP_SCHECK_OK.ID,
                                                                                                                new String[] {
                                                                                                                    "現在のデータベース環境は、ORACLEホーム\"{2}\"のインスタンス\"{1}\"で稼働中のデータベース\"{0}\"へのデータパッチ実行に最適です。",
                                                                                                                    "*Cause: Status message.",
                                                                                                                    "*Action: Not an error"
                                                                                                                } },
                                                                                                            { PrGhMsgID.DP_SCHECK_WARNING.ID,
                                                                                                                new String[] {
                                                                                                                    "データパッチの健全性チェックで、ORACLEホーム\"{2}\"のインスタンス\"{1}\"で稼働中のデータベース\"{0}\"に関する警告が報告されました。データパッチ出力:\n{3}",
                                                                                                                    "*Cause: Datapatch sanity checks validation reported WARNING for the\n"+
                                                                                                                    "         indicated database. Datapatch could have issues during the\n"+
                                                                                                                    "         patching process that could extend the execution time.",
                                                                                                                    "*Action: Examine the accompanying error messages, address the issues described,"+
                                                                                                                    " and retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.DP_SCHECK_ERROR.ID,
                                                                                                                new String[] {
                                                                                                                    "データパッチの健全性チェックで、ORACLEホーム\"{2}\"のインスタンス\"{1}\"で稼働中のデータベース\"{0}\"に関するエラーが報告されました。データパッチ出力:\n{3}",
                                                                                                                    "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n"+
                                                                                                                    "         database. The current database environment delivered a report of\n"+
                                                                                                                    "         which prerequisites are not met in order to avoid human\n"+
                                                                                                                    "         intervention after patching due to issues in the apply/roll back of\n"+
                                                                                                                    "         patches and a potential outage in some scenarios.",
                                                                                                                    "*Action: Examine the accompanying error messages, address the issues described,"+
                                                                                                                    " and retry the operation."
                                                                                                                } },
                                                                                                                { PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID,
                                                                                                                    new String[] {
                                                                                                                        "作業用コピー\"{0}\"には、データパッチ適用を実行するデータベースがありません。",
                                                                                                                        "*Cause: An attempt to execute datapatch apply on databases configured in the\n"
                                                                                                                                + "         indicated working copy was rejected because the specified working\n"
                                                                                                                                + "         copy did not have any database configured.",
                                                                                                                                "*Action: Specify a working copy that has at least one database and retry\n"
                                                                                                                                        + "         the command."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.NO_DB_TO_APPLY.ID,
                                                                                                                        new String[] {
                                                                                                                            "データパッチ適用のデータベース・リストが空です。",
                                                                                                                            "*Cause: An attempt to execute datapatch apply was rejected beause the\n"
                                                                                                                                    + "         database list was empty.",
                                                                                                                                    "*Action: Specify at least one database, and retry the command."
                                                                                                                        } },
                                                                                                                { PrGhMsgID.INVALID_ADD_ARGS.ID,
                                                                                                                    new String[] { "rhp.prefファイルのプロパティ\"{1}\"に指定された値\"{0}\"には、無効な文字が使用されています。",
                                                                                                                        "*Cause:  The indicated property was set with an incorrect value.\n"
                                                                                                                        + "         The value must not contain the characters \\^$@&<>'{''}'();*?|`", // no i18n
                                                                                                                        "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID,
                                                                                                                        new String[] {
                                                                                                                            "Oracleベース\"{0}\"で、領域可用性検証が失敗しました。",
                                                                                                                            "*Cause: There was insufficient free space on the nodes for Oracle Base\n"+
                                                                                                                            "         directory to proceed with the operation.",
                                                                                                                            "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n"+
                                                                                                                            "         is writable, and rerun the command."
                                                                                                                        } },
                                                                                                                { PrGhMsgID.DATAPATCH_HUNG.ID,
                                                                                                                new String[] {
                                                                                                                    "Fleet Patching and Provisioning Server (FPPS)で、\"{1}\"秒後にデータパッチ・コマンドのハングが検出されたため、FPPSにより、データパッチ・コマンド\"{0}\"の実行が終了されました。",
                                                                                                                    "*Cause:  The FPPS detected the specified datapatch command did not make any\n"+
                                                                                                                    "         progress in the period of time indicated after one retry.",
                                                                                                                    "*Action: Identify and terminate any long-running database session for the\n"+
                                                                                                                    "         database that has been moved and retry the move command.\n"+
                                                                                                                    "         If the hang persists contact Oracle Support Services."
                                                                                                                } },
                                                                                                                { PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
                                                                                                                    new String[] {
                                                                                                                        "データパッチ実行のプリファレンスの取得に失敗しました",
                                                                                                                        "*Cause: An attempt to get the preferences for datapatch execution encountered\n"+
                                                                                                                        "         a failure.\n"+
                                                                                                                        "         The accompanying messages provide detailed failure information.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues\n"+
                                                                                                                        "         described, and retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID,
                                                                                                                    new String[] {
                                                                                                                        "移動操作が進行中のため、Oracle Databaseホームの場所\"{1}\"で稼働中のデータベース\"{0}\"で、ORA_NLS10変数の更新に失敗しました",
                                                                                                                        "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n"+
                                                                                                                        "         in progress failed.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues\n"+
                                                                                                                        "         described or update the ORA_NLS10 variable for the databases\n"+
                                                                                                                        "         running at the indicated Oracle Database home location using\n"+
                                                                                                                        "         ''srvctl setenv database'' and retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.REST_UNAUTHORIZED.ID,
                                                                                                                    new String[] {
                                                                                                                        "リクエストされたリソースに対する有効な認証資格証明がないため、クライアント・リクエストは完了しませんでした。",
                                                                                                                        "*Cause: The credentials to access the requested resource are not valid.",
                                                                                                                        "*Action: Ensure that the credentials are valid and retry the request."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID,
                                                                                                                    new String[] {
                                                                                                                        "コマンド\"{0}\"の実行は、\"{1}\"秒後にタイム・アウトしました。",
                                                                                                                        "*Cause: An attempt to run specified command timed out after indicated seconds",
                                                                                                                        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                                                                                                                        "         and then retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID,
                                                                                                                    new String[] {
                                                                                                                    "ジョブID \"{0}\"の実行履歴ファイルの削除に失敗しました。",
                                                                                                                    "*Cause: An attempt to run delete operation for the specified job failed\n"+
                                                                                                                    "         because the command related to this job is still running.",
                                                                                                                    "*Action: Wait for the job to complete and then retry the operation."
                                                                                                                } },
                                                                                                                { PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID,
                                                                                                                    new String[] {
                                                                                                                        "リモート・ノード上のアクティブなGrid Infrastructureホームを削除するために必要な資格証明がありません。",
                                                                                                                        "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                                                                                                                        "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client."
                                                                                                                } },
                                                                                                                { PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID,
                                                                                                                new String[] {
                                                                                                                    "警告: アクティブなGIホームがソース・ホームと同じです。ソース作業用コピー\"{0}\"のソフトウェア専用の値をfalseに更新しました。",
                                                                                                                    "*Cause: Status message", "*Action: Not an error"
                                                                                                                } },
                                                                                                                { PrGhMsgID.INVALID_PATCHES_LIST.ID,
                                                                                                                    new String[] { "ファイル\"{0}\"から読み取られた値\"{1}\"は、無視するパッチのカンマ区切りのリストではありません。",
                                                                                                                        "*Cause:  An attempt to move the database is being rejected because the\n"+
                                                                                                                        "         indicated file does not contain a comma separated list of patches\n"+
                                                                                                                        "         to ignore.",
                                                                                                                        "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n"+
                                                                                                                        "         a valid comma separated list of nonrolling patches to ignore."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID,
                                                                                                                        new String[] {
                                                                                                                            "rhp.prefファイルで指定された、無視する非ローリング・パッチのリストを含むファイル\"{0}\"が存在しません。",
                                                                                                                            "*Cause: Status message", "*Action: Not an error"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID,
                                                                                                                        new String[] {
                                                                                                                            "パッチ適用対象の作業用コピーのバージョンが高速ホーム・プロビジョニング・サーバー(RHPS)のバージョンより高いため、GIのアップグレードに失敗しました。",
                                                                                                                            "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n"+
                                                                                                                                "         patched workingcopy version is higher than the Rapid Home Provisioning\n"+
                                                                                                                                "         Server (RHPS) version.",
                                                                                                                            "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n"+
                                                                                                                                "         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n"+
                                                                                                                                "         or upgrade RHPS first to the higher version."
                                                                                                                        } },
                                                                                                                { PrGhMsgID.TAG_ALREADY_EXISTS.ID,
                                                                                                                        new String[] {
                                                                                                                            "タグ\"{0}\"はすでに存在します。",
                                                                                                                            "*Cause: An existing tag of the same name was found when adding a new tag.",
                                                                                                                            "*Action: Check if the existing tag is what is needed. If not, supply another\n"+
                                                                                                                            "         tag name, or modify the tag, or delete the tag and retry."
                                                                                                                        } },
                                                                                                                { PrGhMsgID.NO_TAGS.ID,
                                                                                                                        new String[] {
                                                                                                                            "タグが構成されていません", "*Cause:", "*Action:"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.TAG_NAME.ID,
                                                                                                                        new String[] {
                                                                                                                            "タグ名: {0}", "*Cause:", "*Action:"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.TAG_DESC.ID,
                                                                                                                        new String[] {
                                                                                                                            "説明: {0}", "*Cause:", "*Action:"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.TAGGED_DBS.ID,
                                                                                                                        new String[] {
                                                                                                                            "タグ付きデータベース: {0}", "*Cause:", "*Action:"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.TAGGED_SITES.ID,
                                                                                                                        new String[] {
                                                                                                                                "タグ付きサイト: {0}", "*Cause:",
                                                                                                                                "*Action:"
                                                                                                                            } },
                                                                                                                { PrGhMsgID.TAGS.ID,
                                                                                                                        new String[] {
                                                                                                                                "タグ: {0}", "*Cause:",
                                                                                                                                "*Action:"
                                                                                                                            } },
                                                                                                                { PrGhMsgID.TAG_USED.ID,
                                                                                                                        new String[] {
                                                                                                                                "タグ{0}の削除に失敗しました。1つ以上のエンティティにこのタグが付いているためです。\nタグ付きデータベース: \"{1}\"\nタグ付きサイト: \"{2}\"",
                                                                                                                                "*Cause: An attempt to delete a tag failed because the tag is being used by\n"
                                                                                                                                + "         one or more entities.",
                                                                                                                                "*Action: Use -force to automatically remove the tag from all entities and\n"
                                                                                                                                + "         delete it."
                                                                                                                            } },
                                                                                                                { PrGhMsgID.INVALID_DB_LIST.ID,
                                                                                                                        new String[] {
                                                                                                                                "タグを更新するデータベースのリストが無効です: {0}",
                                                                                                                                "*Cause: An attempt to set or unset tags from a list of databases failed\n"
                                                                                                                                + "         because the list of databases was in an incorrect syntax.", "*Action: Specify the list in the form of\n"
                                                                                                                                + "         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry."
                                                                                                                            } },
                                                                                                                { PrGhMsgID.EXA_SOFT_IMG_TYPE.ID,
                                                                                                                        new String[] {
                                                                                                                                "Exadataソフトウェア・イメージ・タイプ: {0}", "*Cause:", "*Action:"
                                                                                                                            } },

                                                                                                                { PrGhMsgID.GET_DB_INFO_PATCH.ID,
                                                                                                                        new String[] {
                                                                                                                            "パッチ適用中のデータベースに関する情報を取得しています...",
                                                                                                                            "*Cause: Status message", "*Action: Not an error"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.APPLY_PATCH_FAILED.ID,
                                                                                                                        new String[] {
                                                                                                                                "Oracle Databaseホームの場所\"{2}\"で実行中のデータベース\"{1}\"の場所\"{0}\"で、パッチの適用に失敗しました。\nエラーの詳細: \"{3}\"",
                                                                                                                                "*Cause: An attempt to apply the indicated patch is failing.",
                                                                                                                                "*Action: Examine the accompanying error messages, address the issues\n"
                                                                                                                                + "         described, and retry the operation."
                                                                                                                            } },
                                                                                                                { PrGhMsgID.APPLY_PREREQS_FAILED.ID,
                                                                                                                    new String[] { "ノード''{0}''の環境は、Oracle Databaseホームの場所\"{3}\"で実行中のデータベース\"{2}\"の場所\"{1}\"において、パッチを適用するための前提条件チェックを満たしていません。",
                                                                                                                        "*Cause: An attempt to apply the specified patch is being rejected because\n"+
                                                                                                                        "         the target environment does not meet some of the prerequisites.\n"+
                                                                                                                        "         The accompanying messages provide detailed information about the\n"+
                                                                                                                        "         prerequisites that are not met.",
                                                                                                                        "*Action: Resolve the issues described in the accompanying messages and then\n"+
                                                                                                                        "         retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.INVALID_PATCH_LOC.ID,
                                                                                                                    new String[] { "オンライン・パッチの場所に指定された値\"{0}\"が無効です。",
                                                                                                                        "*Cause: An attempt to apply the specified online patch is failing because\n"+
                                                                                                                        "         the indicated patch location may not exist or the owner of the\n"+
                                                                                                                        "         Oracle Database home does not have permission to access it.",
                                                                                                                        "*Action: Ensure that the value provided corresponds to an online patch\n"+
                                                                                                                        "         location and retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.CONFLICT_PATCH_CHECK.ID,
                                                                                                                    new String[] { "パッチが競合しているため、場所\"{0}\"に指定されたパッチを、Oracle Databaseホーム\"{1}\"に適用することはできません。\nエラーの詳細: \"{2}\"",
                                                                                                                        "*Cause: An attempt to apply the specified patch is failing because\n"+
                                                                                                                        "         the indicated patch has conflicts with the current patch at\n"+
                                                                                                                        "         Oracle Database home.",
                                                                                                                        "*Action: Examine the detail error messages and retry the operation after\n"+
                                                                                                                        "         addressing the cause for the error."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.MEMORY_REQ_CHECK.ID,
                                                                                                                    new String[] { "ノード\"{2}\"でデータベース\"{3}\"の使用可能なメモリーが不足しているため、場所\"{0}\"に指定されたパッチを、Oracle Databaseホーム\"{1}\"に適用することはできません。使用可能なメモリーは\"{4}\"KBで、パッチには\"{5}\"KB必要です。",
                                                                                                                        "*Cause: An attempt to apply the specified patch is failing because\n"+
                                                                                                                        "         there is insufficient available memory on the node.",
                                                                                                                        "*Action: Increase the available memory on the node or decrease the value of\n"+
                                                                                                                        "         PROCESSES initialization parameter and retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.APPLYING_PATCH.ID,
                                                                                                                    new String[] { "データベース\"{0}\"のインスタンスにパッチを適用しています...",
                                                                                                                        "*Cause: Status message", "*Action: Not an error"
                                                                                                                    } },
                                                                                                                { PrGhMsgID.APPLY_DBS_BATCH_START.ID,
                                                                                                                    new String[] { "ノード: \"{1}\"のデータベース: \"{0}\"にパッチを適用しています",
                                                                                                                        "*Cause: Status message", "*Action: Not an error"
                                                                                                                    } },
                                                                                                                { PrGhMsgID.STARTING_APPLY_PATCH.ID,
                                                                                                                    new String[] { "次のデータベースへのパッチの適用を開始します: \"{0}\"",
                                                                                                                        "*Cause: Status message", "*Action: Not an error"
                                                                                                                    } },
                                                                                                                { PrGhMsgID.APPLY_PATCH_SUMMARY.ID,
                                                                                                                        new String[] {
                                                                                                                        "データベース\"{0}\"には、Oracleホーム\"{1}\"でパッチが適用されました",
                                                                                                                        "*Cause: Status message", "*Action: Not an error"
                                                                                                                    } },
                                                                                                                { PrGhMsgID.CORRUPTED_PATCH.ID,
                                                                                                                    new String[] { "ノード\"{2}\"でパッチが破損しているため、場所\"{0}\"に指定されたパッチを、Oracle Databaseホーム\"{1}\"に適用することはできません。",
                                                                                                                        "*Cause: An attempt to apply the specified patch is failing because\n"+
                                                                                                                        "         the patch is corrupt.",
                                                                                                                        "*Action:  Provide an online patch with the expected structure described at\n"+
                                                                                                                        "         My Oracle Support note 761111.1 and retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.GET_DB_INFO_ROLLBACK.ID,
                                                                                                                    new String[] { "指定されたパッチのロールバックが必要なデータベースに関する情報を取得しています...",
                                                                                                                        "*Cause: Status message", "*Action: Not an error"
                                                                                                                    } },
                                                                                                                { PrGhMsgID.STARTING_ROLLBACK_PATCH.ID,
                                                                                                                    new String[] {
                                                                                                                            "次のデータベースへのパッチのロールバックを開始します: \"{0}\"",
                                                                                                                            "*Cause: Status message", "*Action: Not an error"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID,
                                                                                                                    new String[] {
                                                                                                                            "ノード: \"{1}\"のデータベース: \"{0}\"へのパッチをロール・バックしています",
                                                                                                                            "*Cause: Status message", "*Action: Not an error"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID,
                                                                                                                            new String[] {
                                                                                                                            "Oracleホーム\"{1}\"のデータベース\"{0}\"で、パッチがロール・バックされました",
                                                                                                                            "*Cause: Status message", "*Action: Not an error"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.ROLLING_BACK_PATCH.ID,
                                                                                                                        new String[] {
                                                                                                                            "データベース\"{0}\"のインスタンスへのパッチをロール・バックしています...",
                                                                                                                                "*Cause: Status message", "*Action: Not an error"
                                                                                                                        } },
                                                                                                                { PrGhMsgID.ROLLBACK_PATCH_FAILED.ID,
                                                                                                                        new String[] {
                                                                                                                            "ノード\"{2}\"のデータベース\"{1}\"で、指定されたパッチID \"{0}\"をロール・バックできません。\nエラーの詳細: \"{3}\"",
                                                                                                                                "*Cause: An attempt to rollback the specified patch failed because the OPatch\n"+
                                                                                                                                         "         command returned the indicated error.",
                                                                                                                                         "*Action: Examine the detail error messages and retry the operation after\n"+
                                                                                                                                         "         addressing the cause for the error.",
                                                                                                                                    } },
                                                                                                            { PrGhMsgID.NO_PRIV_BKP.ID,
                                                                                                                    new String[] {"ユーザー\"{0}\"には''backup server''操作を実行する権限がありません。",
                                                                                                                        "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n"+
                                                                                                                        "         rejected because the indicated user did not have permission.",
                                                                                                                        "*Action: Request authorization from an administrator and retry the\n"+
                                                                                                                        "         command or perform the operation from a user ID that has the\n"+
                                                                                                                        "         required authorization."
                                                                                                            } },
                                                                                                            { PrGhMsgID.NO_PRIV_RESTORE.ID,
                                                                                                                new String[] {"ユーザー\"{0}\"には''restore server''操作を実行する権限がありません。",
                                                                                                                    "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n"+
                                                                                                                    "         rejected because the indicated user did not have permission.",
                                                                                                                    "*Action: Request authorization from an administrator and retry the\n"+
                                                                                                                    "         command or perform the operation from a user ID that has the\n"+
                                                                                                                    "         required authorization."
                                                                                                                } },
                                                                                                        { PrGhMsgID.INVALID_OPERATION_HEADER.ID,
                                                                                                            new String[] { "この操作のヘッダー・フィールドに、認識できないヘッダー名\"{0}\"があります。" +
                                                                                                                    "この操作の有効なヘッダー名は、[{1}]です。",
                                                                                                                    "*Cause: A request is being rejected because it contains\n" +
                                                                                                                    "         an application header name that is not recognized.",
                                                                                                                    "*Action: Ensure that the request contains only the indicated,\n" +
                                                                                                                    "         expected operation headers and then retry the operation."
                                                                                                            } },
                                                                                                        { PrGhMsgID.NON_HEADER_OPERATION.ID,
                                                                                                            new String[] { "この操作リクエストのヘッダー・フィールドに、認識できないヘッダー名\"{0}\"がありますが、" +
                                                                                                                    "この操作にはアプリケーション・ヘッダーは必要ありません。",
                                                                                                                    "*Cause: A request is being rejected because it contains\n" +
                                                                                                                    "         an application header name that is not recognized.",
                                                                                                                    "*Action: Remove the unexpected application header from the request\n" +
                                                                                                                    "         and then retry the operation."
                                                                                                            } },
                                                                                                        { PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID,
                                                                                                            new String[] { "指定されているのが単一インスタンス・データベース\"{2}\"のみであるため、"+
                                                                                                                    "\"{0}\"から\"{1}\"へのmove database操作に''-batches''オプションを指定するのは適切ではありません。",
                                                                                                                    "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n"+
                                                                                                                    "         specified is being rejected because the ''-batches'' option is not\n"+
                                                                                                                    "         allowed when moving only single-instance databases.",
                                                                                                                    "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command."
                                                                                                            } },
                                                                                                        {PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID,
                                                                                                            new String[] { "クライアント・クラスタでデータベース\"{0}\"へのパッチ適用を開始中",
                                                                                                                "*Cause: Status message",
                                                                                                                "*Action: Not an error" }},
                                                                                                        {PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID,
                                                                                                            new String[] { "クライアント・クラスタでデータベース\"{0}\"のパッチをロールバック中",
                                                                                                                    "*Cause: Status message",
                                                                                                                    "*Action: Not an error" }},
                                                                                                        { PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID,
                                                                                                            new String[] { "クライアント・クラスタで'apply patch'操作が完了しました",
                                                                                                                    "*Cause: Status message",
                                                                                                                    "*Action: Not an error" }},
                                                                                                        { PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID,
                                                                                                            new String[] { "クライアント・クラスタで'rollback patch'操作が完了しました",
                                                                                                                    "*Cause: Status message",
                                                                                                                    "*Action: Not an error" }},
                                                                                                        { PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID,
                                                                                                            new String[] { "ユーザー\"{0}\"には、\"deploy home\"操作を実行する権限が不足しています。GIホーム\"{1}\"からCRSユーザー\"{2}\"として操作を実行してください。",
                                                                                                            "*Cause: An attempt to run the \"deploy home\" operation is failing because\n"+
                                                                                                            "         the user is not the Cluster Ready Services (CRS) user.",
                                                                                                            "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user." }},
                                                                                                        { PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID,
                                                                                                            new String[] {"チェックサム検証は、リモート・ノード\"{1}\"の\"{0}\"ファイルで失敗しました。",
                                                                                                            "*Cause: An attempt to perform the checksum validation for the file is failing.",
                                                                                                            "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation." }},
                                                                                                        {PrGhMsgID.EXCLUDE_DISABLED_DBS.ID,
                                                                                                            new String[] { "Oracleホーム\"{1}\"に登録されたデータベース\"{0}\"はグローバルに無効であり、移動操作から除外されます。",
                                                                                                                    "*Cause: Status message",
                                                                                                                    "*Action: Not an error"}},
                                                                                                            { PrGhMsgID.JOB_FILE_NOT_FOUND.ID,
                                                                                                                new String[] { "ジョブの結果ファイル\"{0}\"が見つかりません。",
                                                                                                                    "*Cause: An attempt to get the job output is failing because the result file\n"+
                                                                                                                    "         cannot be found.",
                                                                                                                    "*Action: Restore the result file and retry the operation."
                                                                                                            } },
                                                                                                            { PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID,
                                                                                                              new String[] { "ノード\"{0}\"からリモート・ノード\"{1}\"へのルート・ユーザー・アクションのファイル・コピーが失敗しています。",
                                                                                                                  "*Cause: An attempt to copy root useraction files is failing.",
                                                                                                                  "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."
                                                                                                                }},
                                                                                                              { PrGhMsgID.RHPCTL_INCORRECT_NODE.ID,
                                                                                                                  new String[] { "FPPサーバーを実行しているノード\"{2}\"で実行する必要があるため、''{0}''操作をノード\"{1}\"で実行できません。",
                                                                                                                  "*Cause: An attempt to execute an rhpctl command is being rejected because\n"
                                                                                                                  + "         the operation is not being called from the node\n"
                                                                                                                  + "         where the Fleet Patching and Provisioning (FPP) server is running.",
                                                                                                                  "*Action: Retry the command from the indicated node." }},

                                                                                                            { PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID,
                                                                                                                    new String[] { "ノード''{0}''の環境は、Oracle Databaseホームの場所\"{3}\"で実行中のデータベース\"{2}\"の指定されたパッチ\"{1}\"をロールバックするための前提条件チェックを満たしていません。",
                                                                                                                        "*Cause: An attempt to rollback the specified patch is being rejected because\n"+
                                                                                                                        "         the target environment does not meet some of the prerequisites.\n"+
                                                                                                                        "         The accompanying messages provide detailed information about the\n"+
                                                                                                                        "         prerequisites that are not met.",
                                                                                                                        "*Action: Resolve the issues described in the accompanying messages and then\n"+
                                                                                                                        "         retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID,
                                                                                                                    new String[] { "指定されたパッチID \"{0}\"はオンライン方式でロール・バックできません。",
                                                                                                                        "*Cause: An attempt to rollback the specified patch IDs is failing because\n"+
                                                                                                                        "         the indicated patches are not valid online patches.",
                                                                                                                        "*Action: Ensure that all the patch ID''s provided correspond to valid online\n"+
                                                                                                                        "         patches and retry the operation."
                                                                                                                    } },
                                                                                                                { PrGhMsgID.PATCHPLAN_PASSWORD.ID,
                                                                                                                    new String[] { "パスワードの入力:", "*Cause:", "*Action:" }},

                                                                                                                { PrGhMsgID.PATCHPLAN_CSI.ID,
                                                                                                                        new String[] { "CSIの入力:", "*Cause:", "*Action:" }},
                                                                                                                
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REGISTER.ID,
                                                                                                                        new String[] {
                                                                                                                        "ユーザーをOracle更新アドバイザに登録しています...",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },

                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID,
                                                                                                                        new String[] {
                                                                                                                        "ユーザーはOracle更新アドバイザに正常に登録されました。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID,
                                                                                                                        new String[] {
                                                                                                                        "ホーム\"{0}\"のソフトウェアのヘルス・ステータスと推奨事項のチェック・リクエストが進行中です。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID,
                                                                                                                        new String[] {
                                                                                                                        "次のコマンドを使用して、見積時間: \"{0}\"の後に再度確認します。\n" +
                                                                                                                        " rhpctl query patch -requestid {1} \n",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID,
                                                                                                                        new String[] {
                                                                                                                        "Oracle更新アドバイザ・リクエスト詳細:",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_EVALUATE.ID,
                                                                                                                        new String[] {
                                                                                                                        "ホーム\"{0}\"のソフトウェア・ヘルス・チェックを実行しています。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_POLICY.ID,
                                                                                                                        new String[] {
                                                                                                                        "パッチ・プランナ・ポリシー:",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID,
                                                                                                                        new String[] {
                                                                                                                        "問合せリクエスト・ステータスに指定されたリクエストID \"{0}\"が無効です。有効なリクエストIDは\"{1}\"です。",
                                                                                                                        "*Cause: An attempt to query the specified request is failing because\n"+
                                                                                                                        "         the request ID is not valid.",
                                                                                                                        "*Action: Ensure that the value specified corresponds to a valid Oracle update\n"+
                                                                                                                        "         advisor asynchronous response."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID,
                                                                                                                        new String[] {
                                                                                                                        "インストールされているソフトウェアの情報: ",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID,
                                                                                                                        new String[] {
                                                                                                                        "現在のバージョン: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID,
                                                                                                                        new String[] {
                                                                                                                        "ソフトウェア・タイプ: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID,
                                                                                                                        new String[] {
                                                                                                                        "処置: {0}",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID,
                                                                                                                        new String[] {
                                                                                                                        "ソフトウェアのヘルス・ステータス: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID,
                                                                                                                        new String[] {
                                                                                                                        "ソフトウェアのヘルス・コメント: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID,
                                                                                                                        new String[] {
                                                                                                                        "推奨されるソフトウェア情報: ",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID,
                                                                                                                        new String[] {
                                                                                                                        "推奨バージョン: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_STATUS.ID,
                                                                                                                        new String[] {
                                                                                                                        "ステータス: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID,
                                                                                                                        new String[] {
                                                                                                                        "値: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID,
                                                                                                                        new String[] {
                                                                                                                        "メッセージ: \"{0}\"",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID,
                                                                                                                        new String[] {
                                                                                                                        "ユーザーをOracle更新アドバイザから登録解除しています...",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID,
                                                                                                                        new String[] {
                                                                                                                        "\"{0}\"が原因で、Oracle更新アドバイザへのユーザーの登録に失敗しました",
                                                                                                                        "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n"+
                                                                                                                        "         the indicated error.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                                                                                                        "         and retry the operation."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID,
                                                                                                                        new String[] {
                                                                                                                        "SSO-IDまたはパスワードが無効であったため、Oracle更新アドバイザへのユーザーの登録に失敗しました。",
                                                                                                                        "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n"+
                                                                                                                        "         an invalid combination of SSO-ID and password.",
                                                                                                                        "*Action: Provide the correct combination of SSO-ID and password\n"+
                                                                                                                        "         and retry the operation."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID,
                                                                                                                        new String[] {
                                                                                                                        "ステータス・コード\"{0}\"、レスポンス\"{1}\"で、Oracle更新アドバイザへのユーザー登録が失敗しています",
                                                                                                                        "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n"+
                                                                                                                        "         to the indicated error.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                                                                                                        "         and retry the operation."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID,
                                                                                                                        new String[] {
                                                                                                                        "ステータス・コード\"{0}\"、レスポンス\"{1}\"で、Oracle更新アドバイザからのユーザー登録解除に失敗しています。",
                                                                                                                        "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n"+
                                                                                                                        "         due to the indicated error.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                                                                                                        "         and retry the operation."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID,
                                                                                                                        new String[] {
                                                                                                                        "\"{0}\"が原因で、Oracle更新アドバイザからソフトウェア・ステータスを取得できませんでした",
                                                                                                                        "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n"+
                                                                                                                        "         to the indicated error.",
                                                                                                                        "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                                                                                                        "         and retry the operation."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID,
                                                                                                                        new String[] {
                                                                                                                        "デフォルトのパッチ・プランナ・ポリシーを使用: ",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID,
                                                                                                                        new String[] {
                                                                                                                        "イメージをダウンロードできます。次のコマンドを使用してダウンロードしてください。\n" +
                                                                                                                        "  rhpctl download image -requestid {0} -downloadlocation <location> \n",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID,
                                                                                                                        new String[] {
                                                                                                                        "Oracle更新アドバイザ・レスポンスの準備が整っていません。しばらくしてから再試行してください。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID,
                                                                                                                        new String[] {
                                                                                                                        "リクエスト・ステータス: ",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID,
                                                                                                                        new String[] {
                                                                                                                        "イメージは、場所\"{0}\"に正常にダウンロードされました。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID,
                                                                                                                        new String[] {
                                                                                                                        "ユーザーはOracle更新アドバイザから正常に登録解除されました。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID,
                                                                                                                        new String[] { "applyFrequencyポリシー: {0}",
                                                                                                                            "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID,
                                                                                                                        new String[] { "updateLagポリシー: {0}",
                                                                                                                            "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID,
                                                                                                                        new String[] {
                                                                                                                        "これまでに\"{0}\"バイトをダウンロードしました。ダウンロードを続行しています...",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.HOME.ID,
                                                                                                                        new String[] {
                                                                                                                        "ホーム: {0}",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.REQUEST_ID.ID,
                                                                                                                        new String[] {
                                                                                                                        "リクエストID: {0}",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.TIMESTAMP.ID,
                                                                                                                        new String[] {
                                                                                                                        "リクエスト時間: {0}",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID,
                                                                                                                        new String[] {
                                                                                                                        "Oracle更新アドバイザ・リクエスト・ステータス: {0}",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID,
                                                                                                                        new String[] {
                                                                                                                        "メッセージ: {0}",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID,
                                                                                                                        new String[] {
                                                                                                                        "指定されたリクエストID \"{0}\"が無効です",
                                                                                                                        "*Cause: An attempt to query the specified request is failing because\n"+
                                                                                                                        "         the request ID is not valid.",
                                                                                                                        "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n"+
                                                                                                                        "         request ID. Query the valid requests using ''rhpctl query patch''."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID,
                                                                                                                        new String[] {
                                                                                                                            "これまでに作成されたOracle更新アドバイザ・リクエストはありません。",        
                                                                                                                            "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID,
                                                                                                                        new String[] {
                                                                                                                            "Oracle更新アドバイザへのユーザー登録が完了していないため、Oracle更新アドバイザ操作の実行に失敗しました",      
                                                                                                                            "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n"+
                                                                                                                                     "         the user is not registered to Oracle updated.",
                                                                                                                                     "*Action: Register the user with Oracle update advisor planner using the 'rhpctl manage updateadvisor -registeruser' command and retry."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID,
                                                                                                                        new String[] {
                                                                                                                            "サービスのインフラストラクチャの問題のため、Oracle更新アドバイザへのユーザーの登録に失敗しました",
                                                                                                                            "*Cause: Attempt to register user to Oracle update advisor is failing due to\n"+
                                                                                                                                     "         an infrastructure issues with the service.",
                                                                                                                                     "*Action: Retry later."
                                                                                                                    } },
                                                                                                                    { PrGhMsgID.PROXY_USER_PASSWORD.ID,
                                                                                                                        new String[] {
                                                                                                                                "プロキシ・ユーザー\"{0}\"のパスワードの入力:",
                                                                                                                                "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                                                    { PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID,
                                                                                                                            new String[] {
                                                                                                                        "イメージ\"{0}\"のソフトウェア・ヘルス・チェックを実行しています。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                            { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID,
                                                                                                                new String[] {
                                                                                                                        "見積時間: \"{0}\"の後に再度確認します。",
                                                                                                                        "*Cause:", "*Action:"
                                                                                                                        } },
                                                                                                        { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID,
                                                                                                            new String[] {
                                                                                                                    "イメージ\"{0}\"のソフトウェアのヘルス・ステータスと推奨事項のチェック・リクエストが進行中です。",
                                                                                                                    "*Cause:", "*Action:"
                                                                                                                    } },
                                                                                                        { PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID,
                                                                                                            new String[] {
                                                                                                                "イメージのインポート中  \"{0}\"...",
                                                                                                                "*Cause:", "*Action:"
                                                                                                                } },
                                                                                                        { PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID,
                                                                                                            new String[] {
                                                                                                                "ユーザー\"{1}\"が所有しているOracleホーム\"{0}\"から、パッチとUPIの詳細を取得できませんでした",
                                                                                                                "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n"+
                                                                                                                "         from the specified Oracle home is encountering a failure.\n"+
                                                                                                                "         The accompanying messages provide detailed failure information.",
                                                                                                                "*Action: Examine the accompanying error messages, address the indicated\n"+
                                                                                                                "         issues, and retry the operation."
                                                                                                            } },     
                                                                                                        { PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID,
                                                                                                            new String[] {
                                                                                                                    "CSI情報がないため、ユーザーにはゴールド・イメージを取得する権限がありません。",
                                                                                                                    "*Cause: An attempt to request the Oracle update advisor gold image is being\n"+
                                                                                                                    "         rejected because the user is not registered with the\n"+
                                                                                                                    "         Customer Support Identifier (CSI).",
                                                                                                                    "*Action: Register the user again with the valid CSI,\n"+
                                                                                                                    "         and retry the operation."
                                                                                                                } },
                                                                                                            { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID,
                                                                                                            new String[] { "ダウンロードされたイメージのチェックサムは正常に検証されました...",
                                                                                                                "*Cause: Status message", "*Action: Not an error"
                                                                                                                } },
                                                                                                            { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID,
                                                                                                            new String[] {
                                                                                                                "Oracleアップデータからダウンロードされたイメージのチェックサムが無効です。",
                                                                                                                "*Cause: The attempt to fetch the recommended image from the Oracle updater\n"+
                                                                                                                         "         is failing because the checksum of the downloaded image does not\n"+
                                                                                                                         "         match the expected checksum.",
                                                                                                                         "*Action: Retry later."
                                                                                                            } },    
                                                                                                            { PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID,
                                                                                                                new String[] {
                                                                                                                    "ソフトウェアのヘルス・ステータスと推奨事項のチェック・リクエストが進行中です。",
                                                                                                                    "*Cause:", "*Action:"
                                                                                                                    } },  
                                                                                                        { PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID,
                                                                                                            new String[] {
                                                                                                                    "指定したOracleホーム{0}に対する警告でデータベース・ホーム・プロビジョニングのクラスタ検証チェックが終了しました。\n{1}",
                                                                                                                    "*Cause: One or more Cluster Verification checks for database home provisioning"+
                                                                                                                             " finished with warnings.",
                                                                                                                             "*Action: Review the underlying warning messages and take appropriate action."
                                                                                                                } },  
                                                                                                        { PrGhMsgID.NOT_FOUND_ZIPPATH.ID,
                                                                                                            new String[] {
                                                                                                                "圧縮ファイル{0}がノード{1}に見つかりませんでした。",
                                                                                                                "*Cause: The specified file does not exist on the indicated node.",
                                                                                                                "*Action: Ensure that the specified file exists on the indicated node, and retry the operation."
                                                                                                            } },
                                                                                                            { PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID,
                                                                                                                new String[] {
                                                                                                                    "場所{0}でOracleホームのクローニング操作が失敗しました(エラー{1})",
                                                                                                                    "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                                                                                                                    "*Action: Examine the accompanying error messages.",
                                                                                                        } },
                                                                                                                { PrGhMsgID.INST_RELINK_FILES_RETRY.ID,
                                                                                                                    new String[] {
                                                                                                                        "場所{2}のOracleホームのクローン操作の試行({0}/{1})",
                                                                                                                        "*Cause: Status message", "*Action: Not an error"
                                                                                                            } },
                                                                                                        {PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID,
                                                                                                            new String[] {
                                                                                                                "イメージ・パス\"{0}\"にexadataデータベース・ノードisoファイルが含まれていません  ",
                                                                                                                "*Cause: An attempt to import an Oracle Exadata database node image\n"+
                                                                                                                "         failed because the image path does not contained the iso file.",
                                                                                                                "*Action: Reissue the command specifying the correct path."}},
                                                                                                                                        // Put all new messages above this line. No message
                                                                                                                                        // should be added below this line.
        { PrGhMsgID.DUMMY.name(),
            new String[] { "ダミー・メッセージ", "原因", "処置" } }

    };
}
