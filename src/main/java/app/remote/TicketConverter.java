/*
 * Maps one TicketData field by field onto a Token, converting products through ProductMapper and
 * accounts through AccountMapper.
 */
package app.remote;

import app.services.ProductMapper;
import app.ticket.model.Token;
import dto.TicketData;

public class TicketConverter {

    private final ProductMapper config;
    private final AccountMapper converter;

    public TicketConverter(ProductMapper config, AccountMapper converter) {
        this.config = config;
        this.converter = converter;
    }

    Token toTicket(TicketData data, boolean selected) {
        // Null in gives null out, which lets callers convert an absent selected token without a
        // check.
        if (data == null) {
            return null;
        }

        // The selected flag comes from the caller, not from the data itself.
        return new Token(
                data.getId(),
                data.getName(),
                data.getLabel(),
                data.getHierarchy(),
                data.getType(),
                selected,
                data.getStatus(),
                data.getTravelEligibility(),
                this.config.convertList(data.getProducts()),
                this.converter.toModels(data.getAccounts()),
                data.getMetadata()
        );
    }
}
