package com.heytap.webpro.score;

/**
 * A domain and the trust score its pages get.
 */
public class DomainScoreEntity {
    public String domain;
    public int score;

    public DomainScoreEntity() {
    }

    public DomainScoreEntity(String domain, int score) {
        this.domain = domain;
        this.score = score;
    }
}
