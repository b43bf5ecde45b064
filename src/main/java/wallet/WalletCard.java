package wallet;

import model.CardScheme;
import app.model3.Money;
import app.util.DateUtils;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import app.station.model.Station;

/**
 * A static copy of information concerning a specific wallet card. This includes information as to how to
 * display it on a UI as well as business semantics such as its validity and expiry.
 */
public class WalletCard {
    /**
     * All fields are final and set only in the constructor. The class has no setters.
     */
    private final String cardId;
    private final Date issuedAt;
    private final Date expiresAt;
    private final String title;
    private final String subtitle;
    private final String issuer;
    private final Date activatedAt;
    private final Date lastUsedAt;
    private final String imageUrl;
    private final Date validUntil;
    private final Date validFrom;
    private final Date pausedAt;
    private final Station brand;
    private final List benefits;
    private final Station ownerInfo;
    private final String description;
    private final Money status;
    private final String tier;
    private final Integer points;
    private final Integer pointsBalance;
    private final String category;
    private final List rewards;
    private final String theme;
    private final String maskedNumber;
    private final String holderName;
    private final boolean frozen;
    private final boolean archived;
    private final CardScheme cardScheme;

    /**
     * No validation here. equals calls .equals directly on cardId, expiresAt, title, subtitle,
     * issuer, activatedAt, lastUsedAt, imageUrl, validUntil, benefits, status, pointsBalance and
     * rewards, so those are expected non-null. The other reference fields may be null.
     */
    public WalletCard(String cardId, Date issuedAt, Date expiresAt, String title, String subtitle, String issuer, Date activatedAt, Date lastUsedAt, String imageUrl, Date validUntil, Date validFrom, Date pausedAt, Station brand, List benefits, Station ownerInfo, String description, Money status, String tier, Integer points, Integer pointsBalance, String category, List rewards, String theme, String maskedNumber, String holderName, boolean frozen, boolean archived, CardScheme cardScheme) {
        this.cardId = cardId;

        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;

        this.title = title;
        this.subtitle = subtitle;
        this.issuer = issuer;
        this.activatedAt = activatedAt;
        this.lastUsedAt = lastUsedAt;
        this.imageUrl = imageUrl;

        this.validUntil = validUntil;
        this.validFrom = validFrom;
        this.pausedAt = pausedAt;
        this.brand = brand;
        this.benefits = benefits;
        this.ownerInfo = ownerInfo;
        this.description = description;

        this.status = status;
        this.tier = tier;
        this.points = points;
        this.pointsBalance = pointsBalance;
        this.category = category;
        this.rewards = rewards;
        this.theme = theme;
        this.maskedNumber = maskedNumber;
        this.holderName = holderName;
        this.frozen = frozen;
        this.archived = archived;
        this.cardScheme = cardScheme;
    }

    public boolean isArchived() { return this.archived; }

    public boolean isFrozen() { return this.frozen; }

    /**
     * Date getters go through DateUtils. The fields equals treats as nullable (pausedAt,
     * validFrom, issuedAt) use copyOrNull. The ones it dereferences use copy.
     */
    public Date getPausedAt() {
        return DateUtils.copyOrNull(this.pausedAt);
    }

    public Date getValidFrom() {
        return DateUtils.copyOrNull(this.validFrom);
    }

    public Integer getPointsBalance() { return this.pointsBalance; }

    public String getDescription() { return this.description;  }

    public Station getOwnerInfo() { return this.ownerInfo; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WalletCard that = (WalletCard) o;
        // Every field takes part, frozen and archived included. The getClass() check means an
        // instance of a subclass never equals a plain WalletCard.
        return frozen == that.frozen && archived == that.archived && cardId.equals(that.cardId) && Objects.equals(issuedAt, that.issuedAt) && expiresAt.equals(that.expiresAt) && title.equals(that.title) && subtitle.equals(that.subtitle) && issuer.equals(that.issuer) && activatedAt.equals(that.activatedAt) && lastUsedAt.equals(that.lastUsedAt) && imageUrl.equals(that.imageUrl) && validUntil.equals(that.validUntil) && Objects.equals(validFrom, that.validFrom) && Objects.equals(pausedAt, that.pausedAt) && Objects.equals(brand, that.brand)  && benefits.equals(that.benefits)  && Objects.equals(ownerInfo, that.ownerInfo) && Objects.equals(description, that.description) && status.equals(that.status) && Objects.equals(getTier(), that.getTier()) && Objects.equals(getPoints(), that.getPoints()) && pointsBalance.equals(that.pointsBalance) && Objects.equals(getCategory(), that.getCategory()) && rewards.equals(that.rewards) && Objects.equals(theme,that.theme) && Objects.equals(maskedNumber,that.maskedNumber) && Objects.equals(holderName,that.holderName) && Objects.equals(cardScheme, that.cardScheme);
    }

    public Date getExpiresAt() {
        return DateUtils.copy(this.expiresAt);
    }

    public String getMaskedNumber() { return this.maskedNumber; }

    public String getCardId() { return cardId; }

    @Override
    public int hashCode() {
        // Must hash exactly the fields equals compares. Adding a field to one but not the other
        // breaks lookups in hash-based collections.
        return Objects.hash(cardId, issuedAt, expiresAt, title, subtitle, issuer, activatedAt, lastUsedAt, imageUrl, validUntil, validFrom, pausedAt, brand, benefits, ownerInfo, description, status, getTier(), getPoints(), pointsBalance, getCategory(), rewards, theme, maskedNumber, holderName, frozen, archived, cardScheme);
    }

    public Date getIssuedAt() {
        return DateUtils.copyOrNull(this.issuedAt);
    }

    public Integer getPoints() {
        return points;
    }

    public CardScheme getCardScheme() { return cardScheme; }

    public Station getBrand()  { return brand; }

    public String getHolderName() { return holderName; }

    public Money getStatus() { return this.status; }

    public String getImageUrl() {  return this.imageUrl; }

    public String getTitle() { return this.title; }

    public String getTheme() { return this.theme;  }

    public Date getValidUntil() {
        return DateUtils.copy(this.validUntil);
    }

    public String getSubtitle() { return this.subtitle; }

    public String getTier() { return tier; }

    public String getIssuer() { return this.issuer; }

    public String getCategory() { return category; }

    /**
     * Returns the stored list itself. The constructor takes benefits and rewards as given without
     * wrapping them.
     */
    public List getRewards() { return rewards; }

    public Date getActivatedAt() {
        return DateUtils.copy(this.activatedAt);
    }

    public Date getLastUsedAt() {
        return DateUtils.copy(this.lastUsedAt);
    }

    public List getBenefits() { return benefits; }
}
