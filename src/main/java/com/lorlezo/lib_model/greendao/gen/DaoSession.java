/*
 * Builds one greenDAO session over a single Database, holding one DAO for each of twenty entity
 * classes that cover video history, video download cache and question-bank data. The constructor
 * takes the shared per-DAO configurations, clones each one, gives each clone an identity scope of
 * the requested type, then builds the DAO on that clone with this session and registers it under
 * its entity class. Callers get typed DAOs through the getters, or use the inherited generic
 * entity methods, which find the right DAO through that registration. clear() empties every
 * identity scope so that cached entity instances are dropped and later loads go back to the
 * database.
 */
package com.lorlezo.lib_model.greendao.gen;

import com.lorlezo.lib_model.bean.course.VideoCateHistoryBean;
import com.lorlezo.lib_model.bean.course.VideoSpeedOfProgressBean;
import com.lorlezo.lib_model.bean.download.CacheVideoBean;
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo;
import com.lorlezo.lib_model.bean.tiku.AnswerByDayCacheBean;
import com.lorlezo.lib_model.bean.tiku.ChapterBean;
import com.lorlezo.lib_model.bean.tiku.ChapterYearListBean;
import com.lorlezo.lib_model.bean.tiku.ENUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.MaterialsBean;
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.OptionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionBean;
import com.lorlezo.lib_model.bean.tiku.QuestionTypeBean;
import com.lorlezo.lib_model.bean.tiku.RDUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.TCUserAnswerCacheBean;
import com.lorlezo.lib_model.bean.tiku.TestCenterBean;
import com.lorlezo.lib_model.bean.tiku.VodUACacheBean;
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean;
import com.lorlezo.lib_model.bean.tiku.YearBean;
import com.lorlezo.lib_model.bean.tiku.YearUnitBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration; each copy owns the identity scope its DAO
     * uses, so clearing a config here clears what that DAO caches.
     */
    private final DaoConfig videoCateHistoryBeanDaoConfig;
    private final DaoConfig videoSpeedOfProgressBeanDaoConfig;
    private final DaoConfig cacheVideoBeanDaoConfig;
    private final DaoConfig tiKuOnlineTabInfoDaoConfig;
    private final DaoConfig answerByDayCacheBeanDaoConfig;
    private final DaoConfig chapterBeanDaoConfig;
    private final DaoConfig chapterYearListBeanDaoConfig;
    private final DaoConfig eNUserAnswerCacheBeanDaoConfig;
    private final DaoConfig materialsBeanDaoConfig;
    private final DaoConfig onlineUserAnswerCacheBeanDaoConfig;
    private final DaoConfig optionBeanDaoConfig;
    private final DaoConfig questionBeanDaoConfig;
    private final DaoConfig questionTypeBeanDaoConfig;
    private final DaoConfig rDUserAnswerCacheBeanDaoConfig;
    private final DaoConfig tCUserAnswerCacheBeanDaoConfig;
    private final DaoConfig testCenterBeanDaoConfig;
    private final DaoConfig vodUACacheBeanDaoConfig;
    private final DaoConfig wrongAnswerByDayCacheBeanDaoConfig;
    private final DaoConfig yearBeanDaoConfig;
    private final DaoConfig yearUnitBeanDaoConfig;

    /**
     * One DAO per entity, all created in the constructor against this session and never
     * reassigned, so each getter returns the same instance for the whole life of the session.
     */
    private final VideoCateHistoryBeanDao videoCateHistoryBeanDao;
    private final VideoSpeedOfProgressBeanDao videoSpeedOfProgressBeanDao;
    private final CacheVideoBeanDao cacheVideoBeanDao;
    private final TiKuOnlineTabInfoDao tiKuOnlineTabInfoDao;
    private final AnswerByDayCacheBeanDao answerByDayCacheBeanDao;
    private final ChapterBeanDao chapterBeanDao;
    private final ChapterYearListBeanDao chapterYearListBeanDao;
    private final ENUserAnswerCacheBeanDao eNUserAnswerCacheBeanDao;
    private final MaterialsBeanDao materialsBeanDao;
    private final OnlineUserAnswerCacheBeanDao onlineUserAnswerCacheBeanDao;
    private final OptionBeanDao optionBeanDao;
    private final QuestionBeanDao questionBeanDao;
    private final QuestionTypeBeanDao questionTypeBeanDao;
    private final RDUserAnswerCacheBeanDao rDUserAnswerCacheBeanDao;
    private final TCUserAnswerCacheBeanDao tCUserAnswerCacheBeanDao;
    private final TestCenterBeanDao testCenterBeanDao;
    private final VodUACacheBeanDao vodUACacheBeanDao;
    private final WrongAnswerByDayCacheBeanDao wrongAnswerByDayCacheBeanDao;
    private final YearBeanDao yearBeanDao;
    private final YearUnitBeanDao yearUnitBeanDao;

    /**
     * daoConfigMap must hold an entry for every one of the twenty DAO classes; a missing entry
     * makes get return null, the clone that follows throws NullPointerException, and no session is
     * built. type decides whether loads of the same key within this session share one entity
     * instance (session scope) or get a fresh object each time (no scope).
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The base session keeps db for its inherited generic entity operations and transaction
        // helpers.
        super(db);

        // Cloning leaves the map's config untouched, so several sessions built from the same map
        // each get their own identity scope instead of sharing one. initIdentityScope must run
        // before the DAO is built below, because the DAO takes its scope from the config it is
        // given when it is constructed.
        videoCateHistoryBeanDaoConfig = daoConfigMap.get(VideoCateHistoryBeanDao.class).clone();
        videoCateHistoryBeanDaoConfig.initIdentityScope(type);

        // The same clone-then-scope pair repeats for every remaining config. A new entity needs
        // its own config field, a pair of lines here, a DAO construction and a registration below,
        // and a clearIdentityScope call in clear(), or its cache and lookups will be missed.
        videoSpeedOfProgressBeanDaoConfig = daoConfigMap.get(VideoSpeedOfProgressBeanDao.class).clone();
        videoSpeedOfProgressBeanDaoConfig.initIdentityScope(type);

        cacheVideoBeanDaoConfig = daoConfigMap.get(CacheVideoBeanDao.class).clone();
        cacheVideoBeanDaoConfig.initIdentityScope(type);

        tiKuOnlineTabInfoDaoConfig = daoConfigMap.get(TiKuOnlineTabInfoDao.class).clone();
        tiKuOnlineTabInfoDaoConfig.initIdentityScope(type);

        answerByDayCacheBeanDaoConfig = daoConfigMap.get(AnswerByDayCacheBeanDao.class).clone();
        answerByDayCacheBeanDaoConfig.initIdentityScope(type);

        chapterBeanDaoConfig = daoConfigMap.get(ChapterBeanDao.class).clone();
        chapterBeanDaoConfig.initIdentityScope(type);

        chapterYearListBeanDaoConfig = daoConfigMap.get(ChapterYearListBeanDao.class).clone();
        chapterYearListBeanDaoConfig.initIdentityScope(type);

        eNUserAnswerCacheBeanDaoConfig = daoConfigMap.get(ENUserAnswerCacheBeanDao.class).clone();
        eNUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        materialsBeanDaoConfig = daoConfigMap.get(MaterialsBeanDao.class).clone();
        materialsBeanDaoConfig.initIdentityScope(type);

        onlineUserAnswerCacheBeanDaoConfig = daoConfigMap.get(OnlineUserAnswerCacheBeanDao.class).clone();
        onlineUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        optionBeanDaoConfig = daoConfigMap.get(OptionBeanDao.class).clone();
        optionBeanDaoConfig.initIdentityScope(type);

        questionBeanDaoConfig = daoConfigMap.get(QuestionBeanDao.class).clone();
        questionBeanDaoConfig.initIdentityScope(type);

        questionTypeBeanDaoConfig = daoConfigMap.get(QuestionTypeBeanDao.class).clone();
        questionTypeBeanDaoConfig.initIdentityScope(type);

        rDUserAnswerCacheBeanDaoConfig = daoConfigMap.get(RDUserAnswerCacheBeanDao.class).clone();
        rDUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        tCUserAnswerCacheBeanDaoConfig = daoConfigMap.get(TCUserAnswerCacheBeanDao.class).clone();
        tCUserAnswerCacheBeanDaoConfig.initIdentityScope(type);

        testCenterBeanDaoConfig = daoConfigMap.get(TestCenterBeanDao.class).clone();
        testCenterBeanDaoConfig.initIdentityScope(type);

        vodUACacheBeanDaoConfig = daoConfigMap.get(VodUACacheBeanDao.class).clone();
        vodUACacheBeanDaoConfig.initIdentityScope(type);

        wrongAnswerByDayCacheBeanDaoConfig = daoConfigMap.get(WrongAnswerByDayCacheBeanDao.class).clone();
        wrongAnswerByDayCacheBeanDaoConfig.initIdentityScope(type);

        yearBeanDaoConfig = daoConfigMap.get(YearBeanDao.class).clone();
        yearBeanDaoConfig.initIdentityScope(type);

        yearUnitBeanDaoConfig = daoConfigMap.get(YearUnitBeanDao.class).clone();
        yearUnitBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has been cloned and scoped. Each one gets its own
        // session-scoped clone plus this session, so no DAO ever works on the shared config from
        // the map.
        videoCateHistoryBeanDao = new VideoCateHistoryBeanDao(videoCateHistoryBeanDaoConfig, this);
        videoSpeedOfProgressBeanDao = new VideoSpeedOfProgressBeanDao(videoSpeedOfProgressBeanDaoConfig, this);
        cacheVideoBeanDao = new CacheVideoBeanDao(cacheVideoBeanDaoConfig, this);
        tiKuOnlineTabInfoDao = new TiKuOnlineTabInfoDao(tiKuOnlineTabInfoDaoConfig, this);
        answerByDayCacheBeanDao = new AnswerByDayCacheBeanDao(answerByDayCacheBeanDaoConfig, this);
        chapterBeanDao = new ChapterBeanDao(chapterBeanDaoConfig, this);
        chapterYearListBeanDao = new ChapterYearListBeanDao(chapterYearListBeanDaoConfig, this);
        eNUserAnswerCacheBeanDao = new ENUserAnswerCacheBeanDao(eNUserAnswerCacheBeanDaoConfig, this);
        materialsBeanDao = new MaterialsBeanDao(materialsBeanDaoConfig, this);
        onlineUserAnswerCacheBeanDao = new OnlineUserAnswerCacheBeanDao(onlineUserAnswerCacheBeanDaoConfig, this);
        optionBeanDao = new OptionBeanDao(optionBeanDaoConfig, this);
        questionBeanDao = new QuestionBeanDao(questionBeanDaoConfig, this);
        questionTypeBeanDao = new QuestionTypeBeanDao(questionTypeBeanDaoConfig, this);
        rDUserAnswerCacheBeanDao = new RDUserAnswerCacheBeanDao(rDUserAnswerCacheBeanDaoConfig, this);
        tCUserAnswerCacheBeanDao = new TCUserAnswerCacheBeanDao(tCUserAnswerCacheBeanDaoConfig, this);
        testCenterBeanDao = new TestCenterBeanDao(testCenterBeanDaoConfig, this);
        vodUACacheBeanDao = new VodUACacheBeanDao(vodUACacheBeanDaoConfig, this);
        wrongAnswerByDayCacheBeanDao = new WrongAnswerByDayCacheBeanDao(wrongAnswerByDayCacheBeanDaoConfig, this);
        yearBeanDao = new YearBeanDao(yearBeanDaoConfig, this);
        yearUnitBeanDao = new YearUnitBeanDao(yearUnitBeanDaoConfig, this);

        // registerDao maps an entity class to its DAO in the base session, which lets generic
        // calls such as insert(entity) or load(Class, key) pick the DAO from the entity's class.
        // An entity class left unregistered makes those generic calls fail for it, while its typed
        // getter still works. The registrations come after all DAOs exist, so none of them refers
        // to an unassigned field.
        registerDao(VideoCateHistoryBean.class, videoCateHistoryBeanDao);
        registerDao(VideoSpeedOfProgressBean.class, videoSpeedOfProgressBeanDao);
        registerDao(CacheVideoBean.class, cacheVideoBeanDao);
        registerDao(TiKuOnlineTabInfo.class, tiKuOnlineTabInfoDao);
        registerDao(AnswerByDayCacheBean.class, answerByDayCacheBeanDao);
        registerDao(ChapterBean.class, chapterBeanDao);
        registerDao(ChapterYearListBean.class, chapterYearListBeanDao);
        registerDao(ENUserAnswerCacheBean.class, eNUserAnswerCacheBeanDao);
        registerDao(MaterialsBean.class, materialsBeanDao);
        registerDao(OnlineUserAnswerCacheBean.class, onlineUserAnswerCacheBeanDao);
        registerDao(OptionBean.class, optionBeanDao);
        registerDao(QuestionBean.class, questionBeanDao);
        registerDao(QuestionTypeBean.class, questionTypeBeanDao);
        registerDao(RDUserAnswerCacheBean.class, rDUserAnswerCacheBeanDao);
        registerDao(TCUserAnswerCacheBean.class, tCUserAnswerCacheBeanDao);
        registerDao(TestCenterBean.class, testCenterBeanDao);
        registerDao(VodUACacheBean.class, vodUACacheBeanDao);
        registerDao(WrongAnswerByDayCacheBean.class, wrongAnswerByDayCacheBeanDao);
        registerDao(YearBean.class, yearBeanDao);
        registerDao(YearUnitBean.class, yearUnitBeanDao);
    }
    
    /**
     * Empties the identity scope of all twenty configs; no rows are deleted. Entities already
     * handed out remain usable objects but stop being the instances later loads return. With
     * session scope, loading the same key once before and once after clear() therefore gives two
     * different objects, while two loads without a clear() between them give the same one. The
     * list must match the config fields above one for one, or an entity's stale cached instances
     * survive the call.
     */
    public void clear() {
        videoCateHistoryBeanDaoConfig.clearIdentityScope();
        videoSpeedOfProgressBeanDaoConfig.clearIdentityScope();
        cacheVideoBeanDaoConfig.clearIdentityScope();
        tiKuOnlineTabInfoDaoConfig.clearIdentityScope();
        answerByDayCacheBeanDaoConfig.clearIdentityScope();
        chapterBeanDaoConfig.clearIdentityScope();
        chapterYearListBeanDaoConfig.clearIdentityScope();
        eNUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        materialsBeanDaoConfig.clearIdentityScope();
        onlineUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        optionBeanDaoConfig.clearIdentityScope();
        questionBeanDaoConfig.clearIdentityScope();
        questionTypeBeanDaoConfig.clearIdentityScope();
        rDUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        tCUserAnswerCacheBeanDaoConfig.clearIdentityScope();
        testCenterBeanDaoConfig.clearIdentityScope();
        vodUACacheBeanDaoConfig.clearIdentityScope();
        wrongAnswerByDayCacheBeanDaoConfig.clearIdentityScope();
        yearBeanDaoConfig.clearIdentityScope();
        yearUnitBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor. All of that DAO's reads and writes go
     * through the one config it was given, so the cached instances it hands out are exactly those
     * that clear() empties.
     */
    public VideoCateHistoryBeanDao getVideoCateHistoryBeanDao() {
        return videoCateHistoryBeanDao;
    }

    public VideoSpeedOfProgressBeanDao getVideoSpeedOfProgressBeanDao() {
        return videoSpeedOfProgressBeanDao;
    }

    public CacheVideoBeanDao getCacheVideoBeanDao() {
        return cacheVideoBeanDao;
    }

    public TiKuOnlineTabInfoDao getTiKuOnlineTabInfoDao() {
        return tiKuOnlineTabInfoDao;
    }

    public AnswerByDayCacheBeanDao getAnswerByDayCacheBeanDao() {
        return answerByDayCacheBeanDao;
    }

    public ChapterBeanDao getChapterBeanDao() {
        return chapterBeanDao;
    }

    public ChapterYearListBeanDao getChapterYearListBeanDao() {
        return chapterYearListBeanDao;
    }

    public ENUserAnswerCacheBeanDao getENUserAnswerCacheBeanDao() {
        return eNUserAnswerCacheBeanDao;
    }

    public MaterialsBeanDao getMaterialsBeanDao() {
        return materialsBeanDao;
    }

    public OnlineUserAnswerCacheBeanDao getOnlineUserAnswerCacheBeanDao() {
        return onlineUserAnswerCacheBeanDao;
    }

    public OptionBeanDao getOptionBeanDao() {
        return optionBeanDao;
    }

    public QuestionBeanDao getQuestionBeanDao() {
        return questionBeanDao;
    }

    public QuestionTypeBeanDao getQuestionTypeBeanDao() {
        return questionTypeBeanDao;
    }

    public RDUserAnswerCacheBeanDao getRDUserAnswerCacheBeanDao() {
        return rDUserAnswerCacheBeanDao;
    }

    public TCUserAnswerCacheBeanDao getTCUserAnswerCacheBeanDao() {
        return tCUserAnswerCacheBeanDao;
    }

    public TestCenterBeanDao getTestCenterBeanDao() {
        return testCenterBeanDao;
    }

    public VodUACacheBeanDao getVodUACacheBeanDao() {
        return vodUACacheBeanDao;
    }

    public WrongAnswerByDayCacheBeanDao getWrongAnswerByDayCacheBeanDao() {
        return wrongAnswerByDayCacheBeanDao;
    }

    public YearBeanDao getYearBeanDao() {
        return yearBeanDao;
    }

    /**
     * Like the other getters this never returns null once the session exists, since the
     * constructor either assigns every DAO or throws before the session can be used.
     */
    public YearUnitBeanDao getYearUnitBeanDao() {
        return yearUnitBeanDao;
    }

}
