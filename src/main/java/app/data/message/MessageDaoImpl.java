package app.data.message;

import androidx.paging.DataSource;

/**
 * The paging factories of the message DAO (ThreadDaoImpl), one per paged query; each builds the
 * MessagePageSource of the same letter.
 */
public final class MessageDaoImpl {
    private MessageDaoImpl() {
    }

    public abstract static class PageSourceAFactory extends DataSource.Factory<Integer, ThreadEntity> {
    }

    public abstract static class PageSourceBFactory extends DataSource.Factory<Integer, ThreadEntity> {
    }

    public abstract static class PageSourceCFactory extends DataSource.Factory<Integer, ThreadEntity> {
    }

    public abstract static class PageSourceDFactory extends DataSource.Factory<Integer, ThreadEntity> {
    }

    public abstract static class PageSourceEFactory extends DataSource.Factory<Integer, ThreadEntity> {
    }
}
